/*
 * Screen callbacks the stitch presenter drives: rendering fetched spaces, clearing them, and
 * toggling offline and loading indicators.
 */
package com.solmerix.Solmerix.client.common.stitch.helpers.view.base;

import com.solmerix.skillshareapi.stitch.component.space.Space;

import java.util.List;

public interface BaseStitchView {
    void showSpaces(List<Space> spaces);
    void clearSpaces();

    void showOfflineView(boolean isVisible);

    void showLoading(boolean isVisible);
}
