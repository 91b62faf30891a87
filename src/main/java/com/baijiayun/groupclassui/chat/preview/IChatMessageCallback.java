/*
 * Lets chat code ask its host screen to show one image, chosen by index, from a list of URLs.
 */
package com.baijiayun.groupclassui.chat.preview;

import java.util.List;

/**
 * Implemented by the class screen: shows a chat image, one of the room's chat images, full size.
 */
public interface IChatMessageCallback {
    void displayImage(List<String> imageUrls, int index);
}
