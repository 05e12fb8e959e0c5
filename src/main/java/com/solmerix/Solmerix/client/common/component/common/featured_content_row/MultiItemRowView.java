package com.solmerix.Solmerix.client.common.component.common.featured_content_row;

import android.view.View;

import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;

/**
 * A titled row of several items of type T.
 */
public interface MultiItemRowView<T> {
    void setTitle(String title);

    void setOnItemClickListener(OnItemClickListener<T> onItemClickListener);

    void setOnItemTouchListener(View.OnTouchListener onItemTouchListener);
}
