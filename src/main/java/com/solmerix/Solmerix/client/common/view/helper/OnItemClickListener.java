package com.solmerix.Solmerix.client.common.view.helper;

import android.view.View;

/**
 * Click on one item of a list, row or carousel: the clicked view and the item bound to it.
 */
public interface OnItemClickListener<T> {

    void onItemClick(View view, T item);
}
