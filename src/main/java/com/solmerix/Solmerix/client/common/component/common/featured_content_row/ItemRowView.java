package com.solmerix.Solmerix.client.common.component.common.featured_content_row;

/**
 * Marker interface with no methods; only the type parameter matters.
 */
@SuppressWarnings({"MarkerInterface", "unused"})
/**
 * @param <T> type of model object
 */
public interface ItemRowView<T> {
}
