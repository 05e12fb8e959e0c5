package com.solmerix.skillshareapi.stitch.component.space;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.solmerix.skillshareapi.stitch.implementation_helpers.view.SpaceListener;

import java.util.Objects;

/**
 * BaseSpaceView a generic implementation for SpaceView.
 */

public abstract class BaseSpaceView implements SpaceView
{
    /**
     * Only this wrapper decides equals and hashCode. Two views holding equal SpaceViewData compare
     * equal even when their listeners differ.
     */
    private SpaceViewData spaceViewData;
    /**
     * May stay null. Updates are then dropped without error.
     */
    private SpaceListener spaceListener;

    /**
     * Returns the View object by inflating the provided resource ID.
     *
     * @param context the context to make the view out of, so that the layout can be applied
     * @param resource the resource id to be inflated into a view
     * @return the view attempting to be rendered
     */
    public View inflateView(Context context, int resource)
    {
        // A null parent with attachToRoot false returns the inflated root detached. The caller can
        // then add it to any container, but layout params that depend on a parent are not applied.
        return LayoutInflater.from(context).inflate(resource, null, false);
    }

    /**
     * Notify the SpaceListener that an update was made to the current Space
     */
    public void notifySpaceListener(Space space)
    {
        // With no listener set, the update is ignored rather than failing.
        if (spaceListener != null)
        {
            spaceListener.onSpaceUpdated(space);
        }
    }

    /**
     * Returns the wrapper object associated with the current object. This method should NOT be overridden
     * by derived view classes, as they should have no need to use/alter the wrapper object.
     *
     * @return the current object's wrapper object
     */
    @Override
    public SpaceViewData getSpaceViewData()
    {
        return spaceViewData;
    }

    /**
     * Sets the wrapper object associated with the current object. This method should NOT be overridden
     * by derived view classes, as they should have no need to use/alter the wrapper object.
     *
     * @param spaceViewData the desired wrapper object to be set as current object's wrapper object
     */
    @Override
    public void setSpaceViewData(SpaceViewData spaceViewData)
    {
        this.spaceViewData = spaceViewData;
    }

    /**
     * Sets the view's SpaceListener. This method should NOT be overridden by derived view classes,
     * as they should have no need to use/alter the listener.
     *
     * @param spaceListener the desired SpaceListener
     */
    @Override
    public void setSpaceListener(SpaceListener spaceListener)
    {
        this.spaceListener = spaceListener;
    }

    /**
     * Compares BaseSpaceView objects for equality based on whether or not their SpaceViewData objects are
     * equal. {@see SpaceViewData.equals()}
     *
     * @return true if the objects are of the same class and their spaceViewData fields are equal, otherwise false
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // Requires an exact class match, so views of different subclasses are never equal even
        // when their data is equal.
        if (o == null || getClass() != o.getClass())
            return false;
        BaseSpaceView that = (BaseSpaceView) o;

        return Objects.equals(spaceViewData, that.spaceViewData);
    }

    /**
     * Returns a hash code for the object based on the spaceViewData field.
     *
     * @return the hash code produced
     */
    @Override
    public int hashCode()
    {
        // Returns 0 for a missing wrapper. This stays consistent with equals, which treats two
        // null wrappers as equal.
        return spaceViewData != null ? spaceViewData.hashCode() : 0;
    }

    /**
     * Returns a string representation of the object and its fields.
     *
     * @return a string representation of the object
     */
    @Override
    public String toString()
    {
        return "BaseSpaceView{" +
                "spaceViewData=" + spaceViewData +
                '}';
    }

    /**
     * Unimplemented method for clearing the previously rendered view so it can be re-rendered.
     */
    @Override
    public abstract void clearView();

    /**
     * Unimplemented method for creating a new space view if one has not yet been created and
     * returning it.
     *
     * @param context the context to render the view in/out of
     * @return a view object rendered from the layout inflated into it.
     */
    @Override
    public abstract View renderView(Context context);
}
