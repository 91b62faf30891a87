/*
 * Common read-only view of a file: its id, extension and size.
 */
package com.baijiayun.livecore.models.file;

/** A file of the room (homework or cloud file) that can be turned into a class document. */
public interface IFileModel {
    String getFileId();
    String getFExt();
    int getSize();
}
