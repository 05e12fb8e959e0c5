/*
 * Builder that returns a new DialogSpaceView on each build call and holds no state of its own.
 */
package com.solmerix.Solmerix.client.common.stitch.component.space.dialog;

import com.solmerix.skillshareapi.stitch.component.space.SpaceViewBuilder;

public class DialogSpaceViewBuilder implements SpaceViewBuilder<DialogSpaceView> {
    @Override
    public DialogSpaceView build() {
        return new DialogSpaceView();
    }
}
