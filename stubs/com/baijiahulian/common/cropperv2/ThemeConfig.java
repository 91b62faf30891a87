// Stand-in for the vendor cropper library's ThemeConfig: the album screen's main colour.
package com.baijiahulian.common.cropperv2;

public class ThemeConfig {
    public final int mainElementsColor;

    private ThemeConfig(int mainElementsColor) {
        this.mainElementsColor = mainElementsColor;
    }

    public static class Builder {
        private int mainElementsColor;

        public Builder setMainElementsColor(int color) {
            mainElementsColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(mainElementsColor);
        }
    }
}
