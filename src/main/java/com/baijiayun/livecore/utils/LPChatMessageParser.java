/*
 * Turns a chat content string into the data part of a message. The constructor builds a key-to-url
 * table from the room's expressions. parse sorts one bracketed string into emoji, image or
 * nothing, and getDataFromContent packs that result into a model. The key, url and type fields are
 * overwritten by each parse, so getUrl reflects only the latest call.
 */
package com.baijiayun.livecore.utils;

import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.livecore.models.LPMessageDataModel;

import java.util.HashMap;
import java.util.List;

/**
 * Reads the room's chat text format: "[emoji:key]" or "[key]" for an expression of the room,
 * "[emoji:name|url]" for a named one, "[img:url]" for a picture; anything else is text. The same
 * format as playback's parser, over the live room's models.
 */
public class LPChatMessageParser {
    /**
     * Maps expression key to url. It is filled only in the constructor and is read by parse for
     * both emoji forms.
     */
    private final HashMap<String, String> hmEmojiServer = new HashMap<>();
    private String key;
    private String url;
    private String type;

    public LPChatMessageParser(List<LPExpressionModel> list) {
        // A null list leaves the table empty. Then only "[img:...]" is recognized. With duplicate
        // keys, the later model's url wins.
        if (list != null) {
            for (LPExpressionModel model : list)
                hmEmojiServer.put(model.key, model.getUrl());
        }
    }

    private void parse(String msg) {
        // All three fields are cleared first, so a string that matches nothing leaves them null
        // instead of keeping the previous result.
        key = url = type = null;
        if (msg == null || !msg.startsWith("[") || !msg.endsWith("]"))
            return;
        // This strips the brackets: "[img:a.png]" gives "img:a.png", and "[]" gives an empty
        // string, which matches nothing.
        String keyOrUrl = msg.substring(1, msg.length() - 1);
        if (keyOrUrl.startsWith("emoji:")) {
            // Only the plain "emoji:key" form with a known key becomes an emoji. A "|" form or an
            // unknown key leaves type null, so getDataFromContent returns null.
            if (!keyOrUrl.contains("|") && hmEmojiServer.containsKey(keyOrUrl.substring("emoji:".length()))) {
                key = keyOrUrl.substring("emoji:".length());
                url = hmEmojiServer.get(key);
                type = "emoji";
            }
        } else if (keyOrUrl.startsWith("img:")) {
            // Everything after "img:" is taken as the url unchecked, even when it is empty.
            url = keyOrUrl.substring("img:".length());
            type = "image";
        } else if (hmEmojiServer.containsKey(keyOrUrl)) {
            key = keyOrUrl;
            url = hmEmojiServer.get(key);
            type = "emoji";
        }
    }

    /** The picture or expression address of the content parsed last, null for text. */
    public String getUrl() {
        return url;
    }

    /**
     * The data part of a chat message: an emoji carries its key, a picture its url and size;
     * text and named emojis have none (null).
     */
    public LPMessageDataModel getDataFromContent(String content, int width, int height) {
        // The width and height arguments are stored only for images. An emoji carries just its
        // key, and its url stays out of the model.
        parse(content);
        if (type == null)
            return null;
        LPMessageDataModel data = new LPMessageDataModel();
        data.type = type;
        if ("emoji".equals(type)) {
            data.key = key;
        } else {
            data.url = url;
            data.width = width;
            data.height = height;
        }
        return data;
    }
}
