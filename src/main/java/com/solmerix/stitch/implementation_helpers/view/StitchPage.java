/*
 * Contract for a screen that loads a feature from spaces, shows a built Feature, and refreshes.
 */
package com.solmerix.stitch.implementation_helpers.view;

import com.solmerix.stitch.component.feature.Feature;
import com.solmerix.stitch.component.space.Space;

import java.util.List;

public interface StitchPage {

  void loadFeature(List<Space> spaces);

  void showFeature(Feature feature);

  void refresh();

}
