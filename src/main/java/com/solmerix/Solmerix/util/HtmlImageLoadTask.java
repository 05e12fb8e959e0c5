/*
 * Starts a Glide load of one image URL as a bitmap, using the text view's context for the request,
 * and hands the bitmap to the placeholder. Calling run only starts the request, and Glide finishes
 * it asynchronously.
 */
package com.solmerix.Solmerix.util;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

public final class HtmlImageLoadTask implements Runnable {
    public final GlideHtmlImageGetter.BitmapDrawablePlaceholder placeholder;
    public final TextView textView;
    public final String url;

    public HtmlImageLoadTask(TextView textView, String url, GlideHtmlImageGetter.BitmapDrawablePlaceholder placeholder) {
        this.textView = textView;
        this.url = url;
        this.placeholder = placeholder;
    }

    @Override
    public final void run() {
        RequestManager manager = Glide.with(this.textView.getContext());
        manager.getClass();
        // The placeholder is the load target, so it gets the bitmap once decoding completes.
        manager.asBitmap().load(this.url).into(this.placeholder);
    }
}
