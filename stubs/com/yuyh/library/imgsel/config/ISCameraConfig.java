// Stand-in for the image selector library's camera config: whether to crop the photo.
package com.yuyh.library.imgsel.config;

public class ISCameraConfig {
    /**
     * ISNav here never crops, whatever this says.
     */
    public final boolean needCrop;

    private ISCameraConfig(Builder builder) {
        needCrop = builder.needCrop;
    }

    public static class Builder {
        private boolean needCrop;

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public ISCameraConfig build() {
            return new ISCameraConfig(this);
        }
    }
}
