package com.solmerix.stitch.component.space;

import android.content.Context;
import android.view.View;

import com.solmerix.stitch.implementation_helpers.view.SpaceListener;

public interface SpaceView {

    /**
     * Listener that notifySpaceListener reports to.
     */
    void setSpaceListener(SpaceListener spaceListener);

    /**
     * Attaches the data to this space view.
     * @param spaceViewData @see com.solmerix.stitch.component.space.SpaceViewData
     */
    public void setSpaceViewData(SpaceViewData spaceViewData);

    /**
     * Returns whatever was last passed to setSpaceViewData.
     */
    SpaceViewData getSpaceViewData();

    /**
     * Passes the given space on to the listener set through setSpaceListener.
     */
    void notifySpaceListener(Space space);

    // Builds the view and binds its data
    View renderView(Context container);

    /**
     * Counterpart to renderView for tearing the view down.
     */
    void clearView();


}
