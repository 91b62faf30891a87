/*
 * Groups shared constants and enums for the UI layer: drawing tools, view states, list and upload
 * states, upload types and homework download states. ResStateType and UploadType each carry an int
 * code and offer a linear lookup from code to constant that returns null when nothing matches.
 */
package com.baijiayun.liveuibase.base;

import android.os.Environment;

import java.io.File;

public class BaseUIConstant {

    public static final int ERROR_CODE_UPLOAD_FAIL_CANT_REUPLOAD_CUSTOM_CODE = -1;
    /**
     * Built once, at class load, from the external storage directory. It ends with a slash so that
     * file names can be appended directly.
     */
    public static final String homeworkDirPath = Environment.getExternalStorageDirectory() + File.separator + "homework/";

    public enum SelectSrc {
        Brush,
        Marker,
        Graph,
        Text,
    }

    public enum ResStateType {

        enable(android.R.attr.state_enabled, 1),
        selected(android.R.attr.state_selected, 2),
        pressed(android.R.attr.state_pressed, 3);

        ResStateType(int _state, int _type){
            state = _state;
            type = _type;
        }
        int state;
        int type;

        public int getState(){
            return state;
        }

        /**
         * Matches the local type code, not the Android state attribute. For example, valueOf(2)
         * gives selected and valueOf(0) gives null.
         */
        public static ResStateType valueOf(int typeValue){
            for (ResStateType resStateType: ResStateType.values()){
                if (resStateType.type == typeValue){
                    return resStateType;
                }
            }
            return null;
        }
    }

    public enum ListState {
        Empty, Requesting, NotEmpty,
    }

    public enum FileUploadState {
        Uploading(0),
        Translating(1),
        TranslateFailed(2),
        UploadSuccess(3),
        UploadFailed(4);

        FileUploadState(int state) {
            this.mState = state;
        }

        int mState;

        /**
         * Only TranslateFailed (2) and UploadFailed (4) count as failed; Uploading, Translating
         * and UploadSuccess return false.
         */
        public boolean isFailed() {
            return mState == TranslateFailed.mState || mState == UploadFailed.mState;
        }

    }

    public enum UploadType {

        /**
         * 动态文档
         */
        AnimDoc(10),
        /**
         * 静态文档
         */
        StaticDoc(11),
        /**
         * 作业
         */
        HomeWork(12),
        /**
         * 动态云盘文件
         */
        AnimCloudFile(13),
        /**
         * 静态云盘文件
         */
        StaticCloudFile(14);

        int value;

        UploadType(int i) {
            value = i;
        }

        /**
         * Linear scan over values(). For example, 12 matches HomeWork so the result is true, while
         * 9 matches nothing so it is false.
         */
        public static boolean containsValue(int currentVlaue) {
            for (int i = 0; i < values().length; i++) {
                if (currentVlaue == values()[i].value) {//如果包含这个值，则返回true
                    return true;
                }
            }
            return false;
        }

        public int getValue() {
            return value;
        }

        /**
         * Same scan as containsValue but returns the constant, or null for an unknown code, so
         * callers must check the result.
         */
        public static UploadType valueOf(int uploadType) {
            for (int i = 0; i < values().length; i++) {
                if (uploadType == values()[i].value) {//返回值对应的类型
                    return values()[i];
                }
            }
            return null;
        }
    }

    public enum HomeworkDownloadState {
        HasDownload, Downloading, NotExit, DownloadFailed
    }

}
