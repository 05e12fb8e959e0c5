/*
 * Shows a touch-blocking loading overlay over a root view, counted so several callers can share
 * it. The Builder inflates the overlay, makes it focusable and clickable, starts it hidden and
 * adds it to the root view; show raises showCount and reveals it, hide lowers the count and hides
 * it once the count drops below 1.
 */
package com.solmerix.Solmerix.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmerix.Solmerix.R;

public class CustomOverlay {
    public final Builder builder;
    public int showCount;

    public CustomOverlay(Context context, ViewGroup rootView) {
        builder = new Builder(context, rootView);
        showCount = 0;
    }

    public final void hide() {
        showCount -= 1;
        // The count is reset to 0 here, so extra hides never go negative; show, show, hide leaves
        // it visible at 1, and a second hide hides it at 0.
        if (showCount < 1) {
            if (builder != null) {
                builder.overlayView.setVisibility(View.GONE);
                showCount = 0;
            }
        }
    }

    public final void show() {
        showCount += 1;
        if(showCount > 0) {
            if (builder.overlayView.getVisibility() != View.VISIBLE) {
                builder.overlayView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final boolean isShowing() {
        return builder.overlayView.getVisibility() == View.VISIBLE;
    }

    public static class Builder {
        public final View overlayView;

        public Builder(Context context, ViewGroup rootView) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root view's addView gives it default layout params.
            overlayView = inflater.inflate(R.layout.loading_overlay, null);
            overlayView.setFocusable(true);
            overlayView.setClickable(true);
            overlayView.setVisibility(View.GONE);
            rootView.addView(overlayView);
        }
    }
}
