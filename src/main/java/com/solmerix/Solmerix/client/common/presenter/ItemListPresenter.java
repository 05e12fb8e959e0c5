/*
 * Abstract presenter for ItemListView types; subclasses supply item loading, the title, and
 * Presenter's attach and detach.
 */
package com.solmerix.Solmerix.client.common.presenter;

import com.solmerix.Solmerix.client.common.view.item_list.ItemListView;

public abstract class ItemListPresenter<T extends ItemListView<?>> implements Presenter<T> {

    public abstract void loadItems();

    public abstract String getTitle();

}
