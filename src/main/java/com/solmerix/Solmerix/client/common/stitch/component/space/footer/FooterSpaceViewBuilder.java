package com.solmerix.Solmerix.client.common.stitch.component.space.footer;

import com.solmerix.skillshareapi.stitch.component.space.SpaceViewBuilder;

/**
 * Returns a new, unrendered view on every call and keeps no state.
 */
public class FooterSpaceViewBuilder implements SpaceViewBuilder<FooterSpaceView> {
    @Override
    public FooterSpaceView build() {
        return new FooterSpaceView();
    }
}
