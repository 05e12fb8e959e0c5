/*
 * Returns a new VerticalListSpace on each build call, so spaces never share a layout field.
 */
package com.solmerix.Solmerix.client.common.stitch.component.space.vertical_list;

import com.solmerix.skillshareapi.stitch.component.space.SpaceViewBuilder;

public class VerticalListSpaceViewBuilder implements SpaceViewBuilder<VerticalListSpace> {

    @Override
    public VerticalListSpace build() {
        return new VerticalListSpace();
    }
}
