/*
 * Base for fragments that show a Stitch feature built from spaces, registering itself as the
 * SpaceListener when the spool builds the feature. showFeature skips a feature equal to the last
 * one shown. Otherwise it records the feature, has the subclass clear its current spaces, then
 * passes it to the container. refresh clears the spaces and forgets the last feature, so the next
 * call redraws even an equal feature.
 */
package com.solmerix.stitch.implementation_helpers.view;

import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.BaseStitchContainer;
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment;
import com.solmerix.skillshareapi.stitch.component.feature.Feature;
import com.solmerix.skillshareapi.stitch.component.space.Space;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;
import com.solmerix.skillshareapi.stitch.implementation_helpers.view.SpaceListener;
import com.solmerix.skillshareapi.stitch.implementation_helpers.view.StitchPage;

import java.util.List;

public abstract class BaseStitchFragment extends BaseFragment implements StitchPage, SpaceListener {
    private Feature displayedFeature;

    public void showSpaces(List<Space> spaces) {
        loadFeature(spaces);
    }

    @Override
    public void loadFeature(List<Space> spaces) {
        showFeature(Stitch.spool().buildFeature(spaces, this));
    }

    @Override
    public void refresh() {
        clearSpaces();
        displayedFeature = null;
    }

    @Override
    public void showFeature(Feature feature) {
        if (displayedFeature != null && displayedFeature.equals(feature)) {
            return;
        }
        displayedFeature = feature;
        // Clearing before the container shows the new feature keeps old spaces from mixing with
        // new ones; the skipped path leaves the existing spaces in place.
        clearSpaces();
        getStitchContentContainer().showFeature(feature);
    }

    /**
     * Space updates are ignored by default; a subclass overrides this to react to them.
     */
    @Override
    public void onSpaceUpdated(Space updatedSpace) {}

    public abstract void clearSpaces();
    public abstract BaseStitchContainer getStitchContentContainer();
}
