/*
 * Base for space views that keeps the SpaceViewData and SpaceListener handed to it and leaves
 * rendering and clearing to subclasses. Equality, hashing and toString use only the view data, so
 * the listener never affects them.
 */
package com.solmerix.Solmerix.client.common.stitch.component.space.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.solmerix.stitch.component.space.Space;
import com.solmerix.stitch.component.space.SpaceView;
import com.solmerix.stitch.component.space.SpaceViewData;
import com.solmerix.stitch.implementation_helpers.view.SpaceListener;

public abstract class BaseSpaceView implements SpaceView {

    private SpaceViewData spaceViewData;
    private SpaceListener spaceListener;

    @Override
    public void setSpaceViewData(SpaceViewData spaceViewData) {
        this.spaceViewData = spaceViewData;
    }

    @Override
    public abstract View renderView(Context context);

    @Override
    public SpaceViewData getSpaceViewData() {
        return this.spaceViewData;
    }

    @Override
    public void setSpaceListener(SpaceListener spaceListener) {
        this.spaceListener = spaceListener;
    }

    /**
     * setSpaceListener must have been called first; with no listener set, this throws a
     * NullPointerException.
     */
    @Override
    public void notifySpaceListener(Space space) {
        spaceListener.onSpaceUpdated(space);
    }

    @Override
    public abstract void clearView();

    /**
     * Inflates with no parent and without attaching, so the returned view can be added anywhere,
     * but the layout params of its root element are not applied.
     */
    protected View inflateView(Context context, int layoutResId) {
        return LayoutInflater.from(context)
                .inflate(layoutResId, null, false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes keeps two different subclasses unequal even when their data is
        // equal.
        if (o == null || getClass() != o.getClass()) return false;

        BaseSpaceView that = (BaseSpaceView) o;

        return spaceViewData != null ? spaceViewData.equals(that.spaceViewData) : that.spaceViewData == null;

    }

    @Override
    public int hashCode() {
        return spaceViewData != null ? spaceViewData.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "BaseSpaceView{" +
                "spaceViewData=" + spaceViewData +
                '}';
    }
}
