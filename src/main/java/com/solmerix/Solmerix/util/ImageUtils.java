/*
 * Static helpers that load images with Glide into image views or view backgrounds, warm Glide's
 * cache, and leave Sentry breadcrumbs. loadImageIntoView and both load overloads go through
 * loadImage, which adds a themed grey placeholder and, for targets other than CircleImageView, a
 * cross-fade. The two background loaders center-crop a drawable resource and set it as the view
 * background through a CustomViewTarget, doing nothing on failure or clear. preload also writes an
 * entry into the shared aspectRatios map.
 */
package com.solmerix.Solmerix.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.util.classextensions.ContextExtensionsKt;

import de.hdodenhof.circleimageview.CircleImageView;

import io.sentry.Sentry;

import java.util.HashMap;

public class ImageUtils {

    /**
     * A raw map keyed by url; within this class only preload writes to it and nothing reads it.
     */
    public static final HashMap aspectRatios = new HashMap();

    /**
     * Loads image from url into the given imageview
     */
    public static void loadImageIntoView(ImageView imageView, String url) {
        // The Glide request is tied to the image view's own context.
        loadImage(imageView.getContext(), url, imageView);
    }

    public static void loadImage(Context context, String url, final ImageView imageView) {
        // The placeholder colour is resolved from this context's theme attribute, so it follows
        // whichever theme the context carries.
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(url)
                .placeholder(new ColorDrawable(ContextExtensionsKt.getColorFromAttribute(context, R.attr.themeColorGreyLight)));
        // circular image views get no cross-fade
        if (!(imageView instanceof CircleImageView)) {
            // A default cross-fade fades from the placeholder into the loaded image;
            // CircleImageView does not draw the transition drawable a cross-fade uses.
            builder = builder.transition(new DrawableTransitionOptions()
                    .crossFade(new DrawableCrossFadeFactory.Builder().build())
            );
        }
        // Glide replaces any earlier request on the same view, so a recycled view ends up showing
        // only the latest url.
        builder.into(imageView);
    }

    public static void loadResourceInto(final AppCompatActivity activity,
                                        int resourceId, View backgroundView) {
        // The load follows the activity's lifecycle, and the drawable is applied only in
        // onResourceReady, as a background rather than an image.
        Glide.with(activity)
                .load(resourceId)
                .transform(new CenterCrop())
                .into(new CustomViewTarget<View, Drawable>(backgroundView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        backgroundView.setBackground(resource);
                    }

                    // On failure the view keeps whatever background it already had.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    // Nothing happens when Glide clears the target, so the last background stays
                    // set.
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    public static void preload(Context context, String url) {
        // Fetches the url with no target, only to fill Glide's cache.
        Glide.with(context)
                .load(url)
                .preload();
        // ratio of Glide's original-size marker to itself
        float originalSize = Integer.MIN_VALUE;
        // Integer.MIN_VALUE as a float is about -2.147e9, and dividing it by itself gives 1.0, so
        // each preloaded url maps to a boxed 1.0f.
        aspectRatios.put(url, originalSize / originalSize);
    }

    /**
     * Loads image from url into the given imageview, with the view's own context.
     */
    public static void load(ImageView imageView, String url) {
        loadImage(imageView.getContext(), url, imageView);
    }

    /**
     * Like the two-argument load, but the given context, not the view's, decides which lifecycle
     * Glide binds the request to.
     */
    public static void load(Context context, ImageView imageView, String url) {
        loadImage(context, url, imageView);
    }

    /**
     * Loads a drawable resource (an icon) into the view; a null activity falls back to the view's
     * context.
     */
    public static void loadIcon(@Nullable Activity activity, int iconRes, ImageView imageView) {
        // Icons get neither the placeholder nor the cross-fade that loadImage adds.
        Glide.with(activity != null ? activity : imageView.getContext())
                .load(iconRes)
                .into(imageView);
    }

    /**
     * Fetches the url into Glide's cache without showing it anywhere.
     */
    public static void loadWithoutDisplaying(Context context, String url) {
        // The same Glide request as preload, but it leaves aspectRatios untouched.
        Glide.with(context)
                .load(url)
                .preload();
    }

    /**
     * Loads a drawable resource, center-cropped, as the view's background.
     */
    public static void loadLocalIntoViewBackground(Context context, int resourceId, View backgroundView) {
        // Works like loadResourceInto but accepts any Context rather than only an
        // AppCompatActivity.
        Glide.with(context)
                .load(resourceId)
                .transform(new CenterCrop())
                .into(new CustomViewTarget<View, Drawable>(backgroundView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        backgroundView.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Leaves a crash-report breadcrumb naming what is about to be loaded.
     */
    public static void addBreadCrumb(String message, String category) {
        // Passes both strings unchanged to Sentry's static addBreadcrumb.
        Sentry.addBreadcrumb(message, category);
    }
}
