/*
 * Base for activities that show a Stitch feature built from a list of spaces. showSpaces and
 * loadFeature build the feature through the Stitch spool, and showFeature hands it to the
 * subclass's container. The last feature shown is kept so that an equal one is skipped, and
 * refresh forgets it so the next showFeature always redraws.
 */
package com.solmerix.stitch.implementation_helpers.view;

import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.BaseStitchContainer;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity;
import com.solmerix.skillshareapi.stitch.component.feature.Feature;
import com.solmerix.skillshareapi.stitch.component.space.Space;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;
import com.solmerix.skillshareapi.stitch.implementation_helpers.view.StitchPage;

import java.util.List;

public abstract class BaseStitchActivity extends BaseActivity implements StitchPage {
    private Feature displayedFeature;

    public void showSpaces(List<Space> spaces) {
        loadFeature(spaces);
    }

    @Override
    public void loadFeature(List<Space> spaces) {
        // Null is passed as the space listener, unlike the fragment base which passes itself, so
        // space updates are not reported to this activity.
        showFeature(Stitch.spool().buildFeature(spaces, null));
    }

    @Override
    public void refresh() {
        displayedFeature = null;
    }

    @Override
    public void showFeature(Feature feature) {
        // Equality uses Feature.equals, so a rebuilt but equal feature never reaches the
        // container.
        if (displayedFeature != null && displayedFeature.equals(feature)) {
            return;
        }
        displayedFeature = feature;
        getStitchContentContainer().showFeature(feature);
    }

    public abstract BaseStitchContainer getStitchContentContainer();
}
