// Stand-in for the RichText library (com.zzhoujay.richtext, not served): shows HTML in a TextView
// through android.text.Html, with taps on links and images handed to the configured listeners.
// Images show as Html's placeholders; nothing is fetched.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RichText {
    private static File cacheDir;
    private final RichTextConfig config;

    RichText(RichTextConfig config) {
        this.config = config;
    }

    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return fromHtml(source);
    }

    public static RichTextConfig.RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfig.RichTextConfigBuild(source == null ? "" : source);
    }

    /**
     * Where images would be cached: the app's cache folder.
     */
    public static void initCacheDir(Context context) {
        // Only the path is kept; unlike the library, no folder is created and no image is cached
        // here.
        cacheDir = new File(context.getCacheDir(), "richText");
    }

    /**
     * Drops what earlier texts left behind (the cache folder setting).
     */
    public static void recycle() {
        cacheDir = null;
    }

    void show(TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(config.source, Html.FROM_HTML_MODE_LEGACY));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            String url = span.getURL();
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (config.urlClickListener == null || !config.urlClickListener.urlClicked(url)) {
                        new URLSpan(url).onClick(widget);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        List<String> imageUrls = new ArrayList<>();
        for (ImageSpan image : images) {
            imageUrls.add(image.getSource());
        }
        for (int i = 0; i < images.length; i++) {
            int position = i;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (config.imageClickListener != null) {
                        config.imageClickListener.imageClicked(imageUrls, position);
                    }
                }
            }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
    }
}
