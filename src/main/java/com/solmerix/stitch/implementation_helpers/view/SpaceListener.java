/*
 * Callback handed to each built SpaceView that receives an updated Space.
 */
package com.solmerix.stitch.implementation_helpers.view;

import com.solmerix.stitch.component.space.Space;

public interface SpaceListener {

  void onSpaceUpdated(Space updatedSpace);

}
