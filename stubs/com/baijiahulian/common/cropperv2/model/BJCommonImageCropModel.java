// Stand-in for the vendor cropper library's BJCommonImageCropModel: a chosen picture and its cropped copy.
package com.baijiahulian.common.cropperv2.model;

import android.net.Uri;

public class BJCommonImageCropModel {
    private final Uri originalUri;
    private final Uri cropOriginalUri;

    public BJCommonImageCropModel(Uri originalUri, Uri cropOriginalUri) {
        this.originalUri = originalUri;
        this.cropOriginalUri = cropOriginalUri;
    }

    public Uri getOriginalUri() {
        return originalUri;
    }

    public Uri getCropOriginalUri() {
        return cropOriginalUri;
    }
}
