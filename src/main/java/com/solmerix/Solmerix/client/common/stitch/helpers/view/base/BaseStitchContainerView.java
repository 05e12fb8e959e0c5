/*
 * Container contract exposing the header, footer and content areas and a way to empty them.
 */
package com.solmerix.Solmerix.client.common.stitch.helpers.view.base;

import android.view.View;

public interface BaseStitchContainerView {
    void clearSpaces();

    View getContentView();

    View getFooterView();

    View getHeaderView();
}
