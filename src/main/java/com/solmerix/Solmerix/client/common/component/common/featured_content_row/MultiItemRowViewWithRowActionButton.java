package com.solmerix.Solmerix.client.common.component.common.featured_content_row;

/**
 * Marker interface that adds no methods to MultiItemRowView.
 */
@SuppressWarnings("SpellCheckingInspection") public interface MultiItemRowViewWithRowActionButton<T> extends
		MultiItemRowView<T> {
}
