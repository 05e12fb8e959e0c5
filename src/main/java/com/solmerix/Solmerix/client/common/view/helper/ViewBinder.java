package com.solmerix.Solmerix.client.common.view.helper;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * Looks up child views of a root view lazily. Subclasses keep one field per view and pass it to
 * {@link #getView(View, int)}, which only searches the root when the field is still null.
 */
public class ViewBinder {

    private final View rootView;

    public ViewBinder(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Returns {@code view} when it is already bound, else the child of the root with {@code id}.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(T view, @IdRes int id) {
        if (view != null) {
            return view;
        }
        return (T) rootView.findViewById(id);
    }
}
