/*
 * Callback that BaseSpaceView invokes with the updated Space when notified.
 */
package com.solmerix.skillshareapi.stitch.implementation_helpers.view;

import com.solmerix.skillshareapi.stitch.component.space.Space;

public interface SpaceListener
{
    void onSpaceUpdated(Space space);
}
