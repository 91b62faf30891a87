// Stand-in for RichText's config builder: what to do on image and link taps, then into(TextView).
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

public class RichTextConfig {
    final String source;
    final OnImageClickListener imageClickListener;
    final OnUrlClickListener urlClickListener;

    private RichTextConfig(RichTextConfigBuild build) {
        source = build.source;
        imageClickListener = build.imageClickListener;
        urlClickListener = build.urlClickListener;
    }

    /**
     * Only the source text and the two click listeners are kept here; RichText's own builder also
     * offers many other options, such as the text type and image settings.
     */
    public static class RichTextConfigBuild {
        final String source;
        OnImageClickListener imageClickListener;
        OnUrlClickListener urlClickListener;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        public RichTextConfigBuild imageClick(OnImageClickListener listener) {
            imageClickListener = listener;
            return this;
        }

        public RichTextConfigBuild urlClick(OnUrlClickListener listener) {
            urlClickListener = listener;
            return this;
        }

        public RichText into(TextView textView) {
            RichText richText = new RichText(new RichTextConfig(this));
            richText.show(textView);
            return richText;
        }
    }
}
