/*
 * Builder whose build call returns a new StaticSpaceView every time, with no shared state.
 */
package com.solmerix.Solmerix.client.common.stitch.component.space.static_space;

import com.solmerix.skillshareapi.stitch.component.space.SpaceViewBuilder;

public class StaticSpaceViewBuilder implements SpaceViewBuilder<StaticSpaceView> {

    @Override
    public StaticSpaceView build() {
        return new StaticSpaceView();
    }

}
