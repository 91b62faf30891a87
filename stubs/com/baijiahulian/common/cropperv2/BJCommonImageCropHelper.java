// Stand-in for the vendor cropper library's album helper. The vendor album and crop screens are not
// rebuilt: opening the album shows no picker and chooses no picture, so the result is never reported.
package com.baijiahulian.common.cropperv2;

import android.content.Context;
import com.baijiahulian.common.cropperv2.model.BJCommonImageCropModel;
import java.util.ArrayList;

public class BJCommonImageCropHelper {
    public enum PhotoCropType {Free}

    public interface BJCommonImageCropResult {
        void onSuccess(ArrayList<BJCommonImageCropModel> photos, ArrayList<BJCommonImageCropModel> cropPhotos);
    }

    public static void openImageSingleAblum(Context context, PhotoCropType type, ThemeConfig config, BJCommonImageCropResult result) {
    }
}
