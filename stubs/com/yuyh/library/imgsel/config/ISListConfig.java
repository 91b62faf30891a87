// Stand-in for the image selector library's list config: how many images, and how the picker looks.
package com.yuyh.library.imgsel.config;

public class ISListConfig {
    public final boolean multiSelect;
    public final boolean rememberSelected;
    public final boolean needCrop;
    public final boolean needCamera;
    public final int maxNum;
    public final String title;
    /**
     * These styling fields are stored only. The system picker that ISNav opens here shows none of
     * them, and rememberSelected and needCamera have no effect either, unlike the library's own
     * picker.
     */
    public final int btnBgColor, btnTextColor, statusBarColor, backResId, titleColor, titleBgColor;

    private ISListConfig(Builder b) {
        multiSelect = b.multiSelect;
        rememberSelected = b.rememberSelected;
        needCrop = b.needCrop;
        needCamera = b.needCamera;
        maxNum = b.maxNum;
        title = b.title;
        btnBgColor = b.btnBgColor;
        btnTextColor = b.btnTextColor;
        statusBarColor = b.statusBarColor;
        backResId = b.backResId;
        titleColor = b.titleColor;
        titleBgColor = b.titleBgColor;
    }

    public static class Builder {
        private boolean multiSelect, rememberSelected, needCrop, needCamera;
        private int maxNum = 9;
        private String title;
        private int btnBgColor, btnTextColor, statusBarColor, backResId, titleColor, titleBgColor;

        public Builder multiSelect(boolean v) {
            multiSelect = v;
            return this;
        }

        public Builder rememberSelected(boolean v) {
            rememberSelected = v;
            return this;
        }

        public Builder btnBgColor(int v) {
            btnBgColor = v;
            return this;
        }

        public Builder btnTextColor(int v) {
            btnTextColor = v;
            return this;
        }

        public Builder statusBarColor(int v) {
            statusBarColor = v;
            return this;
        }

        public Builder backResId(int v) {
            backResId = v;
            return this;
        }

        public Builder title(String v) {
            title = v;
            return this;
        }

        public Builder titleColor(int v) {
            titleColor = v;
            return this;
        }

        public Builder titleBgColor(int v) {
            titleBgColor = v;
            return this;
        }

        public Builder needCrop(boolean v) {
            needCrop = v;
            return this;
        }

        public Builder needCamera(boolean v) {
            needCamera = v;
            return this;
        }

        public Builder maxNum(int v) {
            maxNum = v;
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
