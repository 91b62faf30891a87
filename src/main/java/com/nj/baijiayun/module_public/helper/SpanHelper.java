/*
 * Builds styled text for TextViews. prependSizedLogo puts a drawable at the start of a view's
 * text. highlightText, spanText and applySpans attach spans to each case-insensitive match of a
 * key. Matching lowercases both text and key and compiles the key as a regular expression, so
 * characters such as a dot or a bracket act as pattern syntax.
 */
package com.nj.baijiayun.module_public.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.nj.baijiayun.basic.utils.DensityUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanHelper {
    public static void prependLogo(TextView sloganView, int logoId, int logoSize, String text) {
        prependSizedLogo(sloganView, logoId, logoSize, logoSize, text);
    }

    public static void prependSizedLogo(TextView sloganView, int logoId, int width, int height, String text) {
        // load logo resource
        Bitmap logo = BitmapFactory.decodeResource(sloganView.getContext().getResources(), logoId);
        Drawable lg = new BitmapDrawable(Resources.getSystem(), logo);
        // Width and height are given in dp and converted to pixels for the drawable bounds.
        lg.setBounds(0, 0, DensityUtil.dpToPx(width), DensityUtil.dpToPx(height));
        LogoSpan span = new LogoSpan(lg, LogoSpan.ALIGNMENT);

        // The four placeholder characters carry the image span. Its exclusive end keeps text
        // appended later out of the span.
        SpannableStringBuilder prefix = new SpannableStringBuilder("logo");
        prefix.setSpan(span, 0, prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        prefix.append(text);
        // append slogan text
        prefix.append(sloganView.getText());
        sloganView.setText(prefix);
    }

    public static SpannableString highlightText(int color, String text, String key) {
        String lower = text.toLowerCase();
        Matcher matcher = Pattern.compile(key.toLowerCase()).matcher(lower);
        SpannableString string = new SpannableString(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // A new span object is created for each match, so every match is colored.
            string.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    public static SpannableString spanText(String source, String key, Object... spans) {
        SpannableString finalString = new SpannableString(source);
        return applySpans(finalString, source, key, spans);
    }

    public static SpannableString applySpans(SpannableString finalString, String source, String key, Object... spans) {
        String lower = source.toLowerCase();
        // finalString must hold the same text as source, since match offsets are found in source
        // and applied to finalString.
        Matcher matcher = Pattern.compile(key.toLowerCase()).matcher(lower);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            for (Object span : spans) {
                finalString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return finalString;
    }
}
