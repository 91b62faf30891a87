/*
 * Builds RichText renderers whose taps open in-app screens through ARouter. A tapped image opens
 * /public/image_preview with its path, and a tapped link opens /public/web_view with its URL.
 */
package com.nj.baijiayun.module_public.helper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.OnImageClickListener;

public class RichTextHelper {
    public static RichTextConfig.RichTextConfigBuild createRichText(String text) {
        RichTextConfig.RichTextConfigBuild builder = RichText.from(text);
        builder.imageClick(createImagePreviewer());
        builder.urlClick(url -> {
            Postcard card = ARouter.getInstance().build("/public/web_view");
            card.withString("url", url);
            card.navigation();
            // Returning true marks the link tap as handled by this listener.
            return true;
        });
        return builder;
    }

    public static OnImageClickListener createImagePreviewer() {
        return (images, position) -> {
            Postcard card = ARouter.getInstance().build("/public/image_preview");
            // Each entry of images is cast to String before it is passed as the path extra.
            card.withString("path", (String) images.get(position));
            card.navigation();
        };
    }
}
