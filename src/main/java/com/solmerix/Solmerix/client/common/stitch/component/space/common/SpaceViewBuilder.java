/*
 * Factory whose build() returns a SpaceView of type T.
 */
package com.solmerix.Solmerix.client.common.stitch.component.space.common;

import com.solmerix.stitch.component.space.SpaceView;

public interface SpaceViewBuilder<T extends SpaceView> {
    T build();
}
