package com.solmerix.skillshareapi.stitch.component.space;

import android.content.Context;
import android.view.View;

import com.solmerix.skillshareapi.stitch.implementation_helpers.view.SpaceListener;

/**
 * The view tailored for the space, which really decides how the data in the space is presented on the UI.
 */
public interface SpaceView
{
    /**
     * Returns the associated SpaceViewData for this view. This method should NOT be implemented by derived
     * classes, as the view should have no need to use the wrapper.
     *
     * @return the view's wrapper instance
     */
    SpaceViewData getSpaceViewData();

    /**
     * Sets the view's associated SpaceViewData instance. This method should NOT be implemented by derived
     * classes, as the view should have no need to use the wrapper.
     *
     * @param spaceViewData the desired wrapper instance to be set as the view's wrapper
     */
    void setSpaceViewData(SpaceViewData spaceViewData);

    /**
     * Sets the view's SpaceListener. This method should NOT be implemented by derived classes, as the view should
     * have no need to use the listener.
     *
     * @param spaceListener the desired SpaceListener
     */
    void setSpaceListener(SpaceListener spaceListener);

    /**
     * Notify the SpaceListener that an update was made to the current Space
     */
    void notifySpaceListener(Space space);

    /**
     * Returns the view to be rendered.
     *
     * @param context the context to render the view in/out of
     * @return a view object rendered from the layout inflated into it.
     */
    View renderView(Context context);

    /**
     * Clears the view so it can be re-rendered.
     */
    void clearView();
}
