package com.solmerix.Solmerix.client.common.component.common.featured_content_row;

/**
 * Indicator interface for featured image row cell views.
 */
@SuppressWarnings("SpellCheckingInspection") public interface FeaturedImageRowCellView {
}
