/*
 * Holds process-wide playback settings and the enums shared by room models. Several enums pair
 * each constant with an int code, hand it out through getType and turn a code back through from,
 * which never throws and falls back to a fixed constant, so a caller cannot tell an unknown code
 * from a real one. Where constants carry SerializedName digits, Gson reads and writes them as
 * those digit strings; where they do not, Gson uses the constant names. The static fields at the
 * top are public and mutable, shared by every user of the class.
 */
package com.baijiayun.playback.context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PBConstants {
    /**
     * Non-final and public: any code can reassign these, and the change applies to every later
     * reader in the process.
     */
    public static int EMOTICON_CLICK_BIGIMAGE = 1;//表情点击放大
    public static int EMOTICON_CLICK_TEXT = 0;//表情点击转文字
    public static int STATIC_PPT_SIZE = 720;//静态幻灯片版本大小，默认为720
    public static boolean IS_STATICPPT_MODE = false;//是否用静态幻灯片模式

    /**
     * Three fixed pieces of a default whiteboard page URL; BASE_ANIM_PPT_URL and HOSTS_WEB get no
     * value in this class and stay null until assigned.
     */
    public static final String DEFAULT_ANIM_PPT_URL_PREFIX = "https://";
    public static final String DEFAULT_ANIM_PPT_URL_INFIX = "www";
    public static final String DEFAULT_ANIM_PPT_URL_SUFFIX = ".baijiayun.com/js-sdk/webview/whiteboard/webview.html";
    public static String BASE_ANIM_PPT_URL;
    public static String[] HOSTS_WEB;//H5课件base host

    /**
     * 直播终端
     */
    public enum LPEndType {
        /**
         * PC_HTML
         */
        @SerializedName("0")
        PC_HTML(0),
        /**
         * PC_Client
         */
        @SerializedName("1")
        PC_Client(1),
        /**
         * PC_H5
         */
        @SerializedName("2")
        PC_H5(2),
        /**
         * iOS
         */
        @SerializedName("3")
        iOS(3),
        /**
         * Android
         */
        @SerializedName("4")
        Android(4),
        /**
         * PC_MAC_Client
         */
        @SerializedName("5")
        PC_MAC_Client(5);

        /**
         * The int code of each terminal; it equals the SerializedName digit, so getType and the
         * Gson form name the same digit.
         */
        private int type;

        LPEndType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Codes 0 to 5 map one-to-one; any other value, such as -1 or 6, falls back to PC_HTML.
         */
        public static LPEndType from(int type) {
            switch (type) {
                case 0:
                    return PC_HTML;
                case 1:
                    return PC_Client;
                case 2:
                    return PC_H5;
                case 3:
                    return iOS;
                case 4:
                    return Android;
                case 5:
                    return PC_MAC_Client;
                default:
                    return PC_HTML;

            }
        }
    }

    /**
     * 用户类型
     */
    public enum LPUserType {
        /**
         * student
         */
        @Expose(deserialize = true, serialize = true)
        @SerializedName("0")
        Student(0),
        /**
         * teacher
         */
        @Expose(deserialize = true, serialize = true)
        @SerializedName("1")
        Teacher(1),
        /**
         * assistant，助教
         */
        @Expose(deserialize = true, serialize = true)
        @SerializedName("2")
        Assistant(2),
        /**
         * visitor
         */
        @Expose(deserialize = true, serialize = true)
        @SerializedName("3")
        Visitor(3);
        /**
         * Codes run from Student 0 to Visitor 3, matching the SerializedName digits.
         */
        private int type;

        LPUserType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Any code outside 0 to 3, such as 7, becomes Student.
         */
        public static LPUserType from(int type) {
            switch (type) {
                case 0:
                    return Student;
                case 1:
                    return Teacher;
                case 2:
                    return Assistant;
                case 3:
                    return Visitor;
                default:
                    return Student;
            }
        }
    }

    /**
     * user state
     */
    public enum LPUserState {
        /**
         * online
         */
        @SerializedName("0")
        Online(0),
        /**
         * invisible
         */
        @SerializedName("1")
        Invisible(1);

        private int type;

        LPUserState(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Any code other than 0 or 1 becomes Online.
         */
        public static LPUserState from(int type) {
            switch (type) {
                case 0:
                    return Online;
                case 1:
                    return Invisible;
                default:
                    return Online;
            }
        }
    }

    /**
     * speak state
     */
    public enum LPSpeakState {
        /**
         * 自由
         */
        @SerializedName("0")
        Free(0),
        /**
         * 禁止
         */
        @SerializedName("1")
        Limit(1);

        private int type;

        LPSpeakState(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Unlike the other mappings, an unknown code here falls back to Limit, so a value such as
         * 2 is read as restricted speech.
         */
        public static LPSpeakState from(int type) {
            switch (type) {
                case 0:
                    return Free;
                case 1:
                    return Limit;
                default:
                    return Limit;
            }
        }
    }

    /**
     * PPT展示类型
     */
    public enum LPPPTShowWay {
        /**
         * These constants carry no SerializedName, so the int code here and the Gson form, the
         * constant name, differ.
         */
        SHOW_FULL_SCREEN(0),
        SHOW_COVERED(1);

        private int type;

        LPPPTShowWay(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Unknown values fall back to SHOW_FULL_SCREEN, the same result as 0.
         */
        public static LPPPTShowWay from(int type) {
            switch (type) {
                case 0:
                    return SHOW_FULL_SCREEN;
                case 1:
                    return SHOW_COVERED;
                default:
                    return SHOW_FULL_SCREEN;
            }
        }
    }

    /**
     * 房间类型
     */
    public enum LPRoomType {
        //1v1
        Single(1),
        //大班课
        Multi(2),
        //小班课
        SmallGroup(3),
        NewSmallGroup(4),
        DoubleTeachers(5);

        private int type;

        LPRoomType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Codes start at 1; 0 and any unknown value both become Multi, not Single.
         */
        public static LPRoomType from(int type) {
            switch (type) {
                case 1:
                    return Single;
                case 2:
                    return Multi;
                case 3:
                    return SmallGroup;
                case 4:
                    return NewSmallGroup;
                case 5:
                    return DoubleTeachers;
                default:
                    return Multi;
            }
        }
    }

    /**
     * 提示类型
     */
    public enum LPNotificationType {
        //上传图片
        UPLOAD_IMAGE(0),
        //申请发言
        REQUEST_SPEAK(1),
        //老师是否进入课堂
        TEACHER_INOROUR(2),
        //上课or下课
        CLASS_INOROUR(3),
        //禁止所有人进行聊天时，自己的发言状态
        FORBID_ALL(4),
        TEACHER_NO_EXIST(5),//老师未到😜
        TEACHER_NO_EXIST_SPEAK(6),//老师在，允许起立发言
        TEACHER_OPENORCLOSE_VIDEO(7),//老师打开关闭视频
        TEACHER_OPENORCLOSE_AUDIO(8);//老师打开关闭音频
        /**
         * There is no from lookup, so codes only go out through getType and are not turned back
         * into constants here.
         */
        private int type;

        LPNotificationType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }

    /**
     * 通知状态类型
     */
    public enum LPNotificationStatusType {
        //开始
        Start(0),
        //结束
        Finish(1);

        /**
         * Start is 0 and Finish is 1; with no from lookup, turning a code back needs a comparison
         * against getType.
         */
        private int type;

        LPNotificationStatusType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }

    /**
     * 消息类型
     */
    public enum MessageType {
        //纯文本消息
        Text,
        //图片消息
        Image,
    /*
    表情消息， 给面向用户使用的SDK使用此模式标识表情消息
     */
        Emoji,
    /*
    带文字的表情消息， 给面向老师使用的APP使用此模式
    标识表情消息, 必须是完善的表情消息包含完整的字段
     */
        EmojiWithName;
    }

    /**
     * 涂鸦形状类型
     */
    public enum ShapeType {
        //铅笔
        Doodle,
        //方形
        Rect,
        /**
         * LPShapeModel.name holds one of these; without SerializedName, Gson reads and writes the
         * constant name, so renaming a constant changes what Gson accepts.
         */
        Point,
        //箭头
        Arrow,
        //文字
        Text,
        //圆形
        Oval,
        //橡皮
        Eraser;
    }

    /**
     * Each definition carries a lowercase string code instead of an int, and there is no reverse
     * lookup from that string.
     */
    public enum VideoDefinition {
        /**
         * A Java identifier cannot start with a digit, hence the underscore; getType returns the
         * code without it, for example 1080p.
         */
        _1080P("1080p"),
        _720P("720p"),
        Super("super"), //超清
        High("high"), //高清
        Std("std"), //标清
        Low("low"); //流畅


        private String type;

        VideoDefinition(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * No from lookup exists; the int code is only read out through getType.
     */
    public enum LPDeployType {
        Test(0),
        Beta(1),
        Product(2);

        private int type;

        LPDeployType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPLinkType {
        TCP(0),
        UDP(1);

        private int type;

        LPLinkType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * 0 is TCP, 1 is UDP, and anything else falls back to TCP.
         */
        public static LPLinkType from(int value) {
            switch (value) {
                case 0:
                    return TCP;
                case 1:
                    return UDP;
                default:
                    return TCP;
            }
        }
    }

    public enum LPResolutionType {
        LOW(0),
        HIGH(1);

        private int type;

        LPResolutionType(int type) {
            this.type = type;
        }

        /**
         * Only 1 yields HIGH; 0 and every other size give LOW.
         */
        public static LPResolutionType from(int size) {
            switch (size) {
                case 0:
                    return LOW;
                case 1:
                    return HIGH;
                default:
                    return LOW;
            }
        }
    }

    public enum LPGiftType {
        Cola(1),
        Coffee(2),
        OrangeJuice(3),
        IceTea(4),
        BarleyTea(5);

        private int type;

        LPGiftType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Codes run 1 to 5, so 0 and any other out-of-range value become Cola.
         */
        public static LPGiftType from(int type) {
            switch (type) {
                case 1:
                    return Cola;
                case 2:
                    return Coffee;
                case 3:
                    return OrangeJuice;
                case 4:
                    return IceTea;
                case 5:
                    return BarleyTea;
                default:
                    return Cola;
            }
        }
    }

    /**
     * Video is 0 and Audio is 1; with no from lookup, codes only flow outward through getType.
     */
    public enum LPMediaType {
        Video(0),
        Audio(1);

        private int type;

        LPMediaType(int value) {
            this.type = value;
        }

        public int getType() {
            return this.type;
        }
    }
}
