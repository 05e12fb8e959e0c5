/*
 * Serves images for Html.fromHtml by returning a placeholder drawable at once and posting an
 * HtmlImageLoadTask with the source and that placeholder. The placeholder doubles as a Glide
 * target. Each load callback hands a drawable to setDrawable, which sizes it to fit the TextView's
 * measured width and reassigns the text so the TextView lays out again. Only a weak reference to
 * the TextView is kept, so pending loads don't keep it alive.
 */
package com.solmerix.Solmerix.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference

/**
 * Html image getter that loads images into placeholder drawables, scaled down to the TextView's width
 */
class GlideHtmlImageGetter(textView: TextView) : Html.ImageGetter {
    /**
     * scale multiplies intrinsic sizes in setDrawable; at 1.0 they are used unchanged.
     */
    internal val scale = 1.0f

    internal val textViewRef: WeakReference<TextView>

    /**
     * Placeholder drawable that is the target of an image load and draws the loaded image
     */
    internal inner class BitmapDrawablePlaceholder : BitmapDrawable(textViewRef.get()?.resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), Target<Bitmap> {
        // The drawable that draw() actually paints. It stays null until a callback supplies one,
        // so the 1x1 bitmap passed to the superclass is never drawn.
        private var drawable: Drawable? = null


        override fun getRequest(): Request? {
            return null
        }

        override fun setRequest(request: Request?) {

        }

        // Asks Glide for the image at its original size; fitting it to the TextView happens in
        // onResourceReady and setDrawable instead.
        override fun getSize(cb: SizeReadyCallback) {
            cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        }

        override fun removeCallback(cb: SizeReadyCallback) {

        }

        override fun onStart() {

        }

        override fun onStop() {

        }

        override fun onDestroy() {

        }

        override fun onLoadStarted(placeHolderDrawable: Drawable?) {
            if (placeHolderDrawable != null) {
                setDrawable(placeHolderDrawable)
            }
        }

        override fun onLoadFailed(failedDrawable: Drawable?) {
            if (failedDrawable != null) {
                setDrawable(failedDrawable)
            }
        }

        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            val textView = textViewRef.get()
            if (textView != null) {
                // Bitmaps wider than a measured TextView are rescaled to its width, keeping the
                // aspect ratio: 1200x800 in a 600 px wide view becomes 600x400. A bitmap with a
                // zero side is ignored, and an unmeasured view (width 0) gets the bitmap unscaled.
                val maxWidth = textViewRef.get()?.measuredWidth ?: 0
                val width = bitmap.width
                val height = bitmap.height
                if (width > 0 && height > 0) {
                    if (maxWidth > 0 && width > maxWidth) {
                        setDrawable(BitmapDrawable(textView.resources, Bitmap.createScaledBitmap(bitmap, maxWidth, height * maxWidth / width, true)))
                    } else {
                        setDrawable(BitmapDrawable(textView.resources, bitmap))
                    }
                }
            }
        }

        override fun onLoadCleared(placeHolderDrawable: Drawable?) {
            if (placeHolderDrawable != null) {
                setDrawable(placeHolderDrawable)
            }
        }

        // Bounds come from the drawable's intrinsic size times scale, capped at the TextView's
        // measured width: 800x400 in a 400 px view gets 400x200. If the view is unmeasured or
        // gone, its width reads as 0, so any drawable with a positive width gets 0x0 bounds.
        internal fun setDrawable(drawable: Drawable?) {
            this.drawable = drawable
            if (drawable != null) {
                val width = (scale * drawable.intrinsicWidth).toInt()
                val height = (scale * drawable.intrinsicHeight).toInt()

                val textViewWidth = textViewRef.get()?.measuredWidth ?: 0

                if (width <= textViewWidth) {
                    drawable.setBounds(0, 0, width, height)
                    setBounds(0, 0, width, height)
                } else {
                    val scaledHeight = height * textViewWidth / width
                    drawable.setBounds(0, 0, textViewWidth, scaledHeight)
                    setBounds(0, 0, textViewWidth, scaledHeight)
                }

                val textView = textViewRef.get()

                if (textView != null) {
                    // Reassigning the same text makes the TextView measure its spans again,
                    // picking up the new bounds.
                    textView.text = textView.text
                }
            }
        }

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)

        }
    }

    init {
        this.textViewRef = WeakReference(textView)
    }

    override fun getDrawable(source: String): Drawable? {
        // The placeholder is returned before any loading starts; if the TextView is already gone,
        // nothing is posted and the placeholder stays empty.
        val drawablePlaceholder = BitmapDrawablePlaceholder()

        val textView = this.textViewRef.get()
        textView?.post(HtmlImageLoadTask(textView, source, drawablePlaceholder))

        return drawablePlaceholder
    }
}
