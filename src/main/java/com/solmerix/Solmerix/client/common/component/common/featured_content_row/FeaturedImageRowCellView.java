package com.solmerix.Solmerix.client.common.component.common.featured_content_row;

import android.view.View;

/**
 * A cell of a featured row showing one image; the view returned animates when touched.
 */
@SuppressWarnings("SpellCheckingInspection") public interface FeaturedImageRowCellView {
    void setFeaturedImageUrl(String featuredImageUrl);

    View getViewToAnimateOnTouch();
}
