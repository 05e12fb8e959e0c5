/*
 * Contract for a page that loads a list of parsed spaces, shows a feature and refreshes its
 * content.
 */
package com.solmerix.skillshareapi.stitch.implementation_helpers.view;

import com.solmerix.skillshareapi.stitch.component.feature.Feature;
import com.solmerix.skillshareapi.stitch.component.space.Space;

import java.util.List;

public interface StitchPage
{
    void loadFeature(List<Space> spaces);

    void showFeature(Feature feature);

    void refresh();
}
