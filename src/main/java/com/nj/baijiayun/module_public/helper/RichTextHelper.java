package com.nj.baijiayun.module_public.helper;

import com.zzhoujay.richtext.b.i_2;
import com.zzhoujay.richtext.g_2;
import com.zzhoujay.richtext.l_2;

import g.a.a.a.d.a_2;

public class RichTextHelper {
    public static l_2.a_2 createRichText(String text) {
        l_2.a_2 builder = g_2.a(text);
        builder.a(createImagePreviewer());
        // A link tap opens the in-app web view route with the URL. Returning true marks the tap as
        // handled.
        builder.a(url -> {
            a_2 card = g.a.a.a.e.a_2.b().a("/public/web_view");
            card.a("url", url);
            card.s();
            return true;
        });
        return builder;
    }

    public static i_2 createImagePreviewer() {
        return (images, position) -> {
            a_2 card = g.a.a.a.e.a_2.b().a("/public/image_preview");
            // Only the tapped image's path is passed on, not the whole list.
            card.a("path", (String) images.get(position));
            card.s();
        };
    }
}
