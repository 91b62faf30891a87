/*
 * Holds the live SDK's shared constants and enums: host and URL fragments, whiteboard and PPT
 * sizes and timings, and many enums that map integer or string wire codes to typed values. Most
 * enums store a code in a field, expose it through a getter, and offer a static from(int) that
 * turns a received code back into a constant, falling back to a default when the code is unknown.
 * Gson's @SerializedName on constants lets JSON values such as "0" deserialize directly to the
 * matching constant. Two lazily created static maps cache Drawables by URL in separate logo and
 * picture buckets; saveAwardTypeDrawable fills them and getAwardTypeDrawable reads them back.
 */
package com.baijiayun.livecore.context;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播SDK基础常用类
 */
public class LPConstants {
    /**
     * These are compile-time String constants, so Java copies their values into every class that
     * reads them, and a change here takes effect only after those classes are recompiled.
     */
    public static final String DEFAULT_DOMAIN_SUFFIX = "vendor.example";
    public static final String DEFAULT_APIPREFIX = "www";

    public static final String DEFAULT_INFIX = "at";
    public static final String EMPTY_LABEL = "";
    /**
     * Has no initializer, so it stays null until something assigns it; any reader must handle the
     * null case.
     */
    public static String[] HOSTS_WEB;


    // 媒体发布来源
    public static final int BINDER_SOURCE_LOCAL = 0;
    /**
     * Code 0 marks media published locally and code 1 marks media from the back stage.
     */
    public static final int BINDER_SOURCE_BACK_STAGE = 1;

    //白板线段追加间隔时间
    public static final int SHAPE_APPEND_TRIGGER_INTERVAL = 400;

    //PPT有关
    public static int STATIC_PPT_SIZE = 720;

    /**
     * Public and non-final, so any class can change this default size at runtime.
     */
    public static int DEFAULT_BITMAP_WIDTH = 1080;
    /**
     * Copies STATIC_PPT_SIZE once during class initialization, giving 720; reassigning
     * STATIC_PPT_SIZE later does not update this value.
     */
    public static int DEFAULT_BITMAP_HEIGHT = STATIC_PPT_SIZE;

    /**
     * Both page sizes are 10; they are kept as separate constants so each paging context can be
     * tuned on its own.
     */
    public static final int DEFAULT_COUNT_PER_PAGE = 10;

    public static final int SNIPPET_COUNT_PER_PAGE = 10;

    public static final int ON_PPT_LOAD_FINISH_CODE = 0;

    /**
     * The unit of this wait is not fixed here; check the consumer before changing the number.
     */
    public static final int ANIM_PPT_MAX_WAIT_TIME = 15;

    /**
     * Read in the order prefix, infix, suffix, the prefix ends with "//" and the suffix starts
     * with a dot, so joining them yields a complete page URL.
     */
    public static final String DEFAULT_ANIM_PPT_URL_SUFFIX = ".vendor.example/js-sdk/webview-v3/whiteboard/webview.html";
    public static final String DEFAULT_ANIM_PPT_URL_PREFIX = "https://";
    public static final String DEFAULT_ANIM_PPT_URL_INFIX = "www";

    public static final String PREVIEW_PPT_DOC_ID_SUFFIX = "_preview";

    //PPT 预览相关
    public static String BASE_ANIM_PPT_URL = "http://live-cdn.vendor.example/js-sdk/webview-v3/whiteboard/webview.html";

    /**
     * Two-character prefix used to tell small-blackboard signals apart from other signal keys.
     */
    public static final String SMALL_BLACKBOARD_SIGNAL_PREFIX = "s_";


    /***********************************************************
     * 一些枚举
     ***********************************************************/

    public enum LPFileType {
        @SerializedName("0")
        @Expose(serialize = true, deserialize = true) Origin(0),
        @SerializedName("1")
        @Expose(serialize = true, deserialize = true) H5(1),
        @SerializedName("2")
        @Expose(serialize = true, deserialize = true) Anim(2);

        /**
         * Package-private and non-final, unlike the private fields of the sibling enums, so code
         * in this package can read the field directly.
         */
        int type;

        LPFileType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Searches values() linearly, and that call clones the array each time; unlike most from
         * methods in this file, it returns null for an unknown code, so callers must null-check.
         */
        public static LPFileType from(int type) {
            for (LPFileType fileType : LPFileType.values()) {
                if (fileType.type == type) {
                    return fileType;
                }
            }
            return null;
        }
    }

    public enum LPEndType {
        @SerializedName("0")
        PC_HTML(0),
        @SerializedName("1")
        PC_Client(1),
        @SerializedName("2")
        PC_H5(2),
        @SerializedName("3")
        iOS(3),
        @SerializedName("4")
        Android(4),
        @SerializedName("5")
        PC_MAC_Client(5);


        private int type;

        LPEndType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Any code outside 1 to 5, including 0 and negatives, gives PC_HTML, so bad input and a
         * real 0 look the same.
         */
        public static LPEndType from(int typeValue) {
            switch (typeValue) {
                case 1:
                    return PC_Client;
                case 3:
                    return iOS;
                case 4:
                    return Android;
                case 2:
                    return PC_H5;
                case 5:
                    return PC_MAC_Client;
                default:
                    return PC_HTML;
            }
        }
    }

    public enum LPSpeakState {
        @SerializedName("0")
        Free(0),
        @SerializedName("1")
        Limit(1);


        private int type;

        LPSpeakState(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Only 0 means Free; every other value, such as 2 or -1, is treated as Limit.
         */
        public static LPSpeakState from(int typeValue) {
            switch (typeValue) {
                case 0:
                    return Free;
                default:
                    return Limit;
            }
        }
    }

    public enum LPUserState {
        @SerializedName("0")
        Online(0),
        @SerializedName("1")
        Invisible(1);


        private int type;

        LPUserState(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Only 1 yields Invisible, and any other value falls back to Online.
         */
        public static LPUserState from(int typeValue) {
            switch (typeValue) {
                case 1:
                    return Invisible;
                default:
                    return Online;
            }
        }
    }

    public enum LPPPTShowWay {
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
         * Only 1 selects SHOW_COVERED; every other code shows full screen.
         */
        public static LPPPTShowWay from(int typeValue) {
            switch (typeValue) {
                case 1:
                    return SHOW_COVERED;
                default:
                    return SHOW_FULL_SCREEN;
            }
        }
    }

    /**
     * Codes start at 1, so ordinal() is always one less than getType(); persist getType(), not the
     * ordinal.
     */
    public enum LPRoomType {
        // 单师
        Single(1),
        // 多师
        Multi(2),
        // 小班课
        SmallGroup(3),

        NewSmallGroup(4),
        //双师直播
        DoubleTeachers(5),

        // 1v1云课堂模式
        OneOnOne(6);

        private int type;

        LPRoomType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * An unknown code such as 0 or 7 falls back to Multi, not to Single (the first constant).
         */
        public static LPRoomType from(int typeValue) {
            switch (typeValue) {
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
                case 6:
                    return OneOnOne;
                default:
                    return Multi;
            }
        }
    }

    /**
     * Has no from method, so turning a code back into a constant needs values() or a switch
     * elsewhere.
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
         * The default branch returns TCP, the same as code 0, so any unrecognized link code is
         * treated as TCP.
         */
        public static LPLinkType from(int typeValue) {
            switch (typeValue) {
                case 0:
                    return TCP;
                case 1:
                    return UDP;
                default:
                    return TCP;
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
            return type;
        }

        /**
         * Case 1 shares the default branch, so Cola is returned both for its own code and for any
         * unknown code.
         */
        public static LPGiftType from(int typeValue) {
            switch (typeValue) {
                case 2:
                    return Coffee;
                case 3:
                    return OrangeJuice;
                case 4:
                    return IceTea;
                case 5:
                    return BarleyTea;
                case 1:
                default:
                    return Cola;
            }
        }

    }

    /**
     * Codes do not follow size order: _360 is code 4 but lies between LOW and HIGH in pixels, so
     * compare resolutions by height, not by code.
     */
    public enum LPResolutionType {
        LOW(0),
        HIGH(1),
        _720(2),
        _1080(3),
        _360(4);

        private int type;

        LPResolutionType(int type) {
            this.type = type;
        }

        public int getTypeValue() {
            return type;
        }

        /**
         * Maps a pixel height to a code using the first threshold it reaches, checked from the top
         * down: 1080 or more gives 3, 720 gives 2, 540 meets only the 480 test and gives HIGH's 1,
         * 400 gives _360's 4, and anything under 360, including 0 or negatives, gives 0.
         */
        public static int getTypeValue(int resolution) {
            if (resolution >= 1080) {
                return _1080.type;
            } else if (resolution >= 720) {
                return _720.type;
            } else if (resolution >= 480) {
                return HIGH.type;
            } else if (resolution >= 360) {
                return _360.type;
            } else {
                return LOW.type;
            }
        }

        /**
         * Pairs with getResolutionHeight to give 320x240, 640x480, 480x360, 1280x720 and
         * 1920x1080; the default is never reached because every constant has its own case.
         */
        public int getResolutionWidth() {
            switch (this) {
                case LOW:

                    return 320;
                case HIGH:
                    return 640;
                case _360:

                    return 480;
                case _720:
                    return 1280;
                case _1080:
                    return 1920;
                default:
                    return 320;
            }
        }

        /**
         * The default label shares LOW's branch although it sits above later cases; Java matches
         * case labels by value, so their order does not matter.
         */
        public int getResolutionHeight() {
            switch (this) {
                case _360:
                    return 360;
                case HIGH:
                    return 480;
                case LOW:
                default:
                    return 240;
                case _720:
                    return 720;
                case _1080:
                    return 1080;
            }
        }

        /**
         * Codes 0 and any unknown value both give LOW, so an out-of-range code falls to the
         * smallest resolution.
         */
        public static LPResolutionType from(int typeValue) {
            switch (typeValue) {
                case 1:
                    return HIGH;
                case 2:
                    return _720;
                case 3:
                    return _1080;
                case 4:
                    return _360;
                case 0:
                default:
                    return LOW;
            }
        }
    }

    public enum LPMediaType {
        Video(0),
        Audio(1);

        private int type;

        LPMediaType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }

    public enum RoomLayoutMode {
        GALLERY(1),

        BOARD(2),

        SPEECH(3);

        private int layoutMode;

        RoomLayoutMode(int mode) {
            this.layoutMode = mode;
        }

        public int getLayoutMode() {
            return this.layoutMode;
        }

        /**
         * An unknown mode falls back to BOARD, the middle value, not to the first constant.
         */
        public static RoomLayoutMode from(int mode) {
            switch (mode) {
                case 1:
                    return GALLERY;
                case 2:
                    return BOARD;
                case 3:
                    return SPEECH;
                default:
                    return BOARD;
            }
        }

    }

    /**
     * Has no explicit codes, so anything that relies on ordinal() shifts whenever a constant is
     * inserted or reordered; append new shapes at the end.
     */
    public enum ShapeType {
        StraightLine,
        Arrow,
        DoubleArrow,
        Rect,
        Oval,
        Triangle,
        RectSolid,
        OvalSolid,
        TriangleSolid,
        Text,
        Point,
        Bitmap,
        Doodle,
        DottedLine,
        MarkerDoodle,
        Mouse,
    }


    /**
     * Each code equals the constant's ordinal, so insert new modes only at the end to keep the two
     * in step.
     */
    public enum PPTEditMode {
        Normal(0),
        SelectMode(1),
        ShapeMode(2),
        EraserMode(3),
        PPTTouchMode(4);
        private int type;

        PPTEditMode(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum MessageType {
        // 文字
        Text,
        // 图片
        Image,
        // 表情
        Emoji,
        EmojiWithName
    }


    public enum LPPlayerAction {
        @SerializedName("add")
        ADD("add"),
        @SerializedName("remove")
        REMOVE("remove"),
        @SerializedName("reposition")
        REPOSITION("reposition"),
        @SerializedName("stick")
        STICK("stick"),
        @SerializedName("max")
        MAX("max"),
        @SerializedName("full")
        FULL("full"),
        @SerializedName("normal")
        NORMAL("normal");

        private String action;

        LPPlayerAction(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }

    public enum VideoDefinition {
        _1080P("1080p"),
        _720P("720p"),
        Super("super"),
        High("high"),
        Std("std"),
        Low("low");

        private String type;

        VideoDefinition(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * The mapping is the reverse of declaration order: 1 is Std and 5 is _1080P. Code 0
         * returns null, and any other unmatched value, such as 6 or -1, returns Low, so callers
         * must check for null.
         */
        public static VideoDefinition from(int typeValue) {
            switch (typeValue) {
                case 1:
                    return Std;
                case 2:
                    return High;
                case 3:
                    return Super;
                case 4:
                    return _720P;
                case 5:
                    return _1080P;
                case 0:
                    return null;
                default:
                    return Low;
            }
        }
    }

    /**
     * Lower values mean better quality, from 0 (excellent) to 3 (terrible), so a larger number can
     * be compared as worse.
     */
    public enum MediaNetworkQuality {
        EXCELLENT(0),
        GOOD(1),
        BAD(2),
        TERRIBLE(3);

        private int quality;

        private MediaNetworkQuality(int quality) {
            this.quality = quality;
        }

        public int getQuality() {
            return quality;
        }
    }

    public enum LPVideoViewType {
        SURFACE_VIEW,
        TEXTURE_VIEW
    }

    public enum MediaSourceType {
        MainCamera,
        ExtCamera,
        Media,
        MainScreenShare,
        ExtScreenShare,
    }

    public enum MediaSource {
        Camera(0),
        ScreenShare(1),
        MediaFile(2);

        private int source;

        MediaSource(int source) {
            this.source = source;
        }

        /**
         * Codes 0 and any unknown value both give Camera.
         */
        public static MediaSource from(int typeValue) {
            switch (typeValue) {
                case 2:
                    return MediaFile;
                case 1:
                    return ScreenShare;
                case 0:
                default:
                    return Camera;
            }
        }

        public int getSourceType() {
            return source;
        }
    }

    public enum LPUserType {
        @SerializedName("0")
        @Expose(serialize = true, deserialize = true) Student(0),
        @SerializedName("1")
        @Expose(serialize = true, deserialize = true) Teacher(1),
        @SerializedName("2")
        @Expose(serialize = true, deserialize = true) Assistant(2),
        @SerializedName("3")
        @Expose(serialize = true, deserialize = true) Visitor(3);

        private int type;

        LPUserType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Code 0 and any unknown value both give Student, the role with the least standing, so a
         * bad code does not raise a user's role.
         */
        public static LPUserType from(int typeValue) {
            switch (typeValue) {
                case 1:
                    return Teacher;
                case 2:
                    return Assistant;
                case 3:
                    return Visitor;
                case 0:
                default:
                    return Student;
            }
        }
    }

    /**
     * Levels rise with loudness from 0 to 3, so they can be compared numerically.
     */
    public enum VolumeLevel {

        NONE(0),
        LOW(1),
        MIDDLE(2),
        HIGH(3);

        private int level;

        VolumeLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }

    public enum VoiceType {
        VOICE_CALL(0),//通话音量，播放的是VOLUME_CONTRL_VOICE_CALL声音类型就是它了，类似打电话的声音
        VOICE_MEDIA(1);//媒体音量,apk里面的多媒体、影音正常情况下都使用这种VOLUME_CONTRL_MEDIA

        private int voiceType;

        VoiceType(int voiceType) {
            this.voiceType = voiceType;
        }

        public int getVoiceType() {
            return voiceType;
        }
    }

    /**
     * The string ids are what this enum carries; use getComponentType() rather than the constant's
     * name when matching external identifiers.
     */
    public enum ComponentType {
        Answerer("tool_answer"), //答题器
        Responder("tool_answer_racer"), //抢答工具
        Timer("tool_timer"); //计时器

        private String componentType;

        ComponentType(String componentType) {
            this.componentType = componentType;
        }

        public String getComponentType() {
            return componentType;
        }
    }

    public enum TemplateType {
        @SerializedName("elite")
        ELITE("elite"),
        ;

        @SerializedName("template_name")
        private String templateName;

        TemplateType(String templateName) {
            this.templateName = templateName;
        }

        public String getTemplateName() {
            return templateName;
        }
    }

    /**
     * Has no from method; SECOND is deprecated but kept so that code 2 still has a constant.
     */
    public enum SmallClassTemplateType {
        @SerializedName("1")
        DEFAULT(1),
        @SerializedName("2")
        @Deprecated
        SECOND(2),
        @SerializedName("3")
        ONEONONE(3);

        private int type;

        SmallClassTemplateType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPQuizType {
        @SerializedName("1")
        SINGLE_CHOICE(1),
        @SerializedName("2")
        MUlTI_CHOICE(2),
        @SerializedName("3")
        SHORT_QUIZ(3),
        @SerializedName("4")
        JUDGEMENT_QUIZ(4);

        private int type;

        LPQuizType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPExamQuizType {
        @SerializedName("0")
        EXAM_ONLY(0),
        @SerializedName("1")
        EXAM_ALL(1);

        private int type;

        LPExamQuizType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Codes 1 to 5 follow the life of a quiz in order: published, answering started, answering
     * ended, solution finished, deleted.
     */
    public enum LPQuizCacheStauts {
        @SerializedName("1")
        QUIZ_ADD(1), //问题发布
        @SerializedName("2")
        QUIZ_START(2), //回答开始
        @SerializedName("3")
        QUIZ_END(3), //回答结束
        @SerializedName("4")
        QUIZ_SOLUTION(4), //解题结束
        @SerializedName("5")
        QUIZ_DELETE(5); //问题删除

        private int type;

        LPQuizCacheStauts(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    public enum LPAspectRatio {
        // 保持原视频比例
        Fit,
        // 填充控件至上下左右居中裁剪画面
        Fill
    }

    public enum LPForbidChatType {
        // 全体
        TYPE_ALL,
        // 公聊和小组
        TYPE_GROUP
    }


    /**
     * Code 0 means not recording, so a zeroed status reads as Stopped.
     */
    public enum CloudRecordStatus {
        Stopped(0),
        Recording(1),
        Paused(2);

        int status;

        CloudRecordStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }


    public enum StudyRoomMode {
        /**
         * 0
         */
        @SerializedName("0")
        None(0),
        /**
         * 1
         */
        @SerializedName("1")
        SelfStudy(1),
        /**
         * 2
         */
        @SerializedName("2")
        Discuss(2),
        /**
         * 3
         */
        @SerializedName("3")
        Tutor(3),
        /**
         * 4
         */
        @SerializedName("4")
        SingleTutor(4),
        /**
         * 5
         */
        @SerializedName("5")
        GroupTutor(5);

        private int mode;

        StudyRoomMode(int mode) {
            this.mode = mode;
        }

        public int getStudyRoomModeValue() {
            return mode;
        }

        /**
         * Code 0 and any unknown value both give None.
         */
        public static StudyRoomMode from(int value) {
            switch (value) {
                //自习室
                case 1:
                    return SelfStudy;
                //讨论室
                case 2:
                    return Discuss;
                //1v1 辅导室
                case 3:
                    return Tutor;
                //1v1 辅导室
                case 4:
                    return SingleTutor;
                //小组辅导
                case 5:
                    return GroupTutor;
                default:
                    return None;
            }
        }

        /**
         * 当前是否处于画廊布局
         */
        public boolean isGalleryLayout() {
            // Compares the stored int with the codes of SelfStudy and Discuss, so it is true only
            // for modes 1 and 2; every tutoring mode and None return false.
            return mode == SelfStudy.getStudyRoomModeValue() || mode == Discuss.getStudyRoomModeValue();
        }
    }

    public enum LPDualTeacherInteractionEffect {
        LIKE("like"),
        GOLD("gold"),
        BOMB("bomb");

        private String name;

        LPDualTeacherInteractionEffect(String effectName) {
            this.name = effectName;
        }

        public String getEffectName() {
            return name;
        }
    }

    public enum MediaState {
        /**
         * Normal
         */
        @SerializedName("0")
        Normal(0),
        /**
         * Unavailable
         */
        @SerializedName("1")
        Unavailable(1),
        /**
         * PermissionDeny
         */
        @SerializedName("2")
        PermissionDeny(2),
        /**
         * Occupied
         */
        @SerializedName("3")
        Occupied(3),
        /**
         * Backstage
         */
        @SerializedName("4")
        Backstage(4),
        /**
         * None
         */
        @SerializedName("5")
        None(5);

        int state;

        MediaState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    public enum H5PlayMode {
        None,
        @SerializedName("teach")
        Teach,
        @SerializedName("practice")
        Practice
    }

    //自定义用来区分logo和picture的图片缓存的枚举类
    public enum AwardTypeDrawable {
        Logo,
        Picture
    }

    /**
     * Both caches stay null until the first save of their type; readers handle null by returning
     * null rather than creating the map.
     */
    private static Map<String, Drawable> awardTypeLogoDrawable;
    private static Map<String, Drawable> awardTypeDrawable;

    /**
     * Any type other than Logo, including null, reads the picture cache. Since save never stores
     * an empty URL, a null or empty url here finds nothing and returns null.
     */
    public static Drawable getAwardTypeDrawable(String url, AwardTypeDrawable type) {
        if (type == AwardTypeDrawable.Logo) {
            return awardTypeLogoDrawable == null ? null : awardTypeLogoDrawable.get(url);
        } else {
            return awardTypeDrawable == null ? null : awardTypeDrawable.get(url);
        }
    }

    /**
     * Skips the save when the url is null or empty or the drawable is null. A repeated url
     * replaces the earlier drawable, and a null type stores into the picture cache, matching how
     * the getter reads it.
     */
    public static void saveAwardTypeDrawable(String url, Drawable drawable, AwardTypeDrawable type) {
        if (!TextUtils.isEmpty(url) && drawable != null) {
            if (type == AwardTypeDrawable.Logo) {
                if (awardTypeLogoDrawable == null) {
                    awardTypeLogoDrawable = new HashMap<>();
                }
                awardTypeLogoDrawable.put(url, drawable);
            } else {
                if (awardTypeDrawable == null) {
                    awardTypeDrawable = new HashMap<>();
                }
                awardTypeDrawable.put(url, drawable);
            }
        }
    }

}
