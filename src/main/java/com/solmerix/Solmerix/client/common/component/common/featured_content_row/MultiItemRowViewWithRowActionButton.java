package com.solmerix.Solmerix.client.common.component.common.featured_content_row;

import android.view.View;

/**
 * A MultiItemRowView with a button for the whole row (e.g. "see all").
 */
@SuppressWarnings("SpellCheckingInspection") public interface MultiItemRowViewWithRowActionButton<T> extends
		MultiItemRowView<T> {
    void setOnRowActionButtonClickListener(View.OnClickListener onClickListener);

    void setRowActionButtonText(String text);
}
