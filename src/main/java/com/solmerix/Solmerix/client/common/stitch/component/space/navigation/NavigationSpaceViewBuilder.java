/*
 * Builder that creates a fresh NavigationSpaceView each time build is called and keeps no state.
 */
package com.solmerix.Solmerix.client.common.stitch.component.space.navigation;

import com.solmerix.skillshareapi.stitch.component.space.SpaceViewBuilder;

public class NavigationSpaceViewBuilder implements SpaceViewBuilder<NavigationSpaceView> {

    @Override
    public NavigationSpaceView build() {
        return new NavigationSpaceView();
    }
}
