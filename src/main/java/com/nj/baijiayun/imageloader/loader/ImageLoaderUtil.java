/*
 * Fluent wrapper over Glide. with creates a fresh builder holding the context, load and asCircle
 * set fields on it, and into builds the Glide request, adds a circle crop when asked, and starts
 * it. Each chain uses a new instance, so settings never carry over between loads.
 */
package com.nj.baijiayun.imageloader.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image into an ImageView through Glide: with(context).load(path)[.asCircle()].into(view).
 */
public class ImageLoaderUtil {
    private final Context context;
    private Object path;
    private boolean circle;

    private ImageLoaderUtil(Context context) {
        this.context = context;
    }

    public static ImageLoaderUtil with(Context context) {
        return new ImageLoaderUtil(context);
    }

    public ImageLoaderUtil load(Object path) {
        this.path = path;
        return this;
    }

    public ImageLoaderUtil asCircle() {
        this.circle = true;
        return this;
    }

    public void into(ImageView imageView) {
        // path goes to Glide as is, so any model Glide accepts works. It must be set by load
        // before into.
        RequestBuilder<?> request = Glide.with(context).load(path);
        if (circle) {
            request = request.apply(RequestOptions.circleCropTransform());
        }
        request.into(imageView);
    }
}
