/*
 * Sorts a chat message string into text, emoji, named emoji or image, and pulls out its key, name
 * or URL. A bracketed body is checked for an emoji: or img: prefix. A bare key, or an emoji: key
 * with no name, counts as an emoji only when the map from expression models holds it; otherwise
 * the message is text. Instances either parse once through parse, or are built with expressions
 * and reused through parseMessage. getDataFromContent turns emoji and image results into a message
 * data model.
 */
package com.baijiayun.playback.util;

import com.baijiayun.playback.bean.models.LPExpressionModel;
import com.baijiayun.playback.bean.models.LPMessageDataModel;

import java.util.HashMap;
import java.util.List;

public class LPChatMessageParser {

    private String message;
    private String url;
    private String name;
    private String key;
    private int type = -1;
    /**
     * Maps expression key to URL. It is filled only by the list constructor and setExpressions, so
     * a parser made by parse always sees it empty.
     */
    private HashMap<String, String> hmEmojiServer = new HashMap<>();


    /**
     * 消息类型为文本
     */
    public final static int MESSAGE_TYPE_TEXT = 0;

    /**
     * 消息类型为emoji
     */
    public final static int MESSAGE_TYPE_EMOJI = 1;

    /**
     * 消息类型为带名字emoji
     */
    public final static int MESSAGE_TYPE_EMOJI_WITH_NAME = 2;

    /**
     * 消息类型为图片
     */
    public final static int MESSAGE_TYPE_IMG = 3;

    //0-文本消息 1-emoji表情 2-带名字的emoji聊天信息 3-纯图片聊天信息

    private void analyzeMessage(String msg) {
        //解析表情消息
        if (msg.startsWith("[") && msg.endsWith("]")) {
            // Strips the outer brackets. Example: "[emoji:smile|pic]" gives name "smile" and url
            // "pic", and "[]" yields an empty body, which ends up as text.
            String keyorurl = msg.substring(1, msg.length() - 1);
            if (keyorurl.startsWith("emoji:")) {
                if (keyorurl.contains("|")) {
                    type = MESSAGE_TYPE_EMOJI_WITH_NAME;
                    // Splits at the first "|", so any later "|" stays in the url.
                    name = keyorurl.substring("emoji:".length(), keyorurl.indexOf("|"));
                    url = keyorurl.substring(keyorurl.indexOf("|") + 1);
                } else {
                    key = keyorurl.substring("emoji:".length());
                    if (hmEmojiServer.containsKey(key)) {
                        url = hmEmojiServer.get(key);
                        type = MESSAGE_TYPE_EMOJI;
                    } else {
                        // An unknown key falls back to text, but key keeps the parsed value.
                        type = MESSAGE_TYPE_TEXT;
                    }
                }
            } else if (keyorurl.startsWith("img:")) {
                type = MESSAGE_TYPE_IMG;
                url = keyorurl.substring("img:".length());
            } else {
                // A bracketed body with no prefix is looked up as a plain expression key.
                if (hmEmojiServer.containsKey(keyorurl)) {
                    key = keyorurl;
                    url = hmEmojiServer.get(key);
                    type = MESSAGE_TYPE_EMOJI;
                } else {
                    type = MESSAGE_TYPE_TEXT;
                }
            }
        } else {
            type = MESSAGE_TYPE_TEXT;
        }
    }

    /**
     * Parses a sample image message and prints the fields it extracted.
     */
    public static void main(String args[]) {
        LPChatMessageParser parser = LPChatMessageParser.parse("[img:http://sdfsdfsfdsfdsfdsf/sdfsdfs.dsf]");
        System.out.println("name" + parser.getName());
        System.out.println("key" + parser.getKey());
        System.out.println("type" + parser.getType());
        System.out.println("url" + parser.getUrl());

    }

    /**
     * 解析消息
     * 消息格式
     * ([emoji:键]|[img:图片][emoji:键])
     */
    private LPChatMessageParser(String content) {
        message = content;
        analyzeMessage(content);
    }

    /**
     * 不依赖表情请使用，依赖表情请设置表情后再解析
     */
    public static LPChatMessageParser parse(String content) {
        return new LPChatMessageParser(content);
    }

    /**
     * 通过带名字的表情新建消息
     */
    public static String toEmojiAvecName(String name, String url) {
        // name does not affect the result, which equals toImageMessage(url); for example, url
        // "a.png" gives "[img:a.png]".
        return toImageMessage(url);
    }

    /**
     * 通过url新建消息
     */
    public static String toImageMessage(String url) {
        return "[img:" + url + "]";
    }

    public LPChatMessageParser() {
    }

    /**
     * Later models overwrite earlier ones that share a key.
     */
    public LPChatMessageParser(List<LPExpressionModel> list) {
        super();
        if (list != null) {
            for (LPExpressionModel model : list) {
                hmEmojiServer.put(model.key, model.getUrl());
            }
        }
    }

    /**
     * 设置表情包
     */
    public void setExpressions(List<LPExpressionModel> model) {
        // Adds to the existing map without clearing it; a shared key takes the newer URL.
        if (model != null) {
            for (LPExpressionModel m : model) {
                hmEmojiServer.put(m.key, m.getUrl());
            }
        }
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 通过消息内容生成消息数据，文本和带名字的表情消息返回 null
     */
    public LPMessageDataModel getDataFromContent(String editString, int width, int height) {
        // Parsing first updates this instance, so the getters reflect editString afterwards; width
        // and height are used only for images.
        parseMessage(editString);
        if (type == MESSAGE_TYPE_TEXT || type == MESSAGE_TYPE_EMOJI_WITH_NAME) {
            return null;
        } else {
            LPMessageDataModel msg = new LPMessageDataModel();
            if (type == MESSAGE_TYPE_EMOJI) {
                msg.type = "emoji";
                // The emoji model carries only the key, not the resolved URL.
                msg.key = key;
            } else if (type == MESSAGE_TYPE_IMG) {
                msg.type = "image";
                msg.url = url;
                msg.height = height;
                msg.width = width;
            }
            return msg;
        }
    }

    public void parseMessage(String content) {
        message = content;
        // Resets the earlier results so that, for example, a url left over from an image does not
        // remain when the next message is text.
        name = url = key = null;
        type = -1;
        analyzeMessage(content);
    }

}
