/*
 * Creates a SpaceView; the spool keys these builders by space type.
 */
package com.solmerix.skillshareapi.stitch.component.space;

public interface SpaceViewBuilder<T extends SpaceView>
{
    T build();
}
