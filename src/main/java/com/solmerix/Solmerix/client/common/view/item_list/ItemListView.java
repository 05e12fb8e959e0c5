package com.solmerix.Solmerix.client.common.view.item_list;

/**
 * A screen listing items of type T, driven by an ItemListPresenter.
 */
public interface ItemListView<T> {
}
