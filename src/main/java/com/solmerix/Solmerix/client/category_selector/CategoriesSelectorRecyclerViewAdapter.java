/*
 * Turns a list of Tag objects into rows of one layout for a paginatable RecyclerView adapter,
 * showing each tag's name and passing taps, with the tapped Tag, to an optional listener.
 * getListItemViewType returns a layout resource id, and onCreateItemViewHolder inflates that id
 * directly, so the view type and the layout are the same value. During binding, each view field in
 * the holder's ViewBinder is passed to binder.getView with its id, and the result is stored back
 * in that field.
 */
package com.solmerix.Solmerix.client.category_selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.adapter.ViewHolder;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoriesSelectorRecyclerViewAdapter extends PaginatableRecyclerViewAdapter {

    /**
     * The list passed to the constructor is kept as this reference, so changes the caller makes to
     * it later show up in getCount and binding.
     */
    public final List<Tag> tags;
    /**
     * May be null, in which case taps on a row do nothing; it is read when a tap happens, not when
     * the row is bound.
     */
    public OnItemClickListener<Tag> clickListener;

    public CategoriesSelectorRecyclerViewAdapter(ArrayList<Tag> tags) {
        this.tags = tags;
    }


    @Override
    public final int getCount() {
        int tagSize = tags.size();
        return tagSize;
    }

    @Override
    public final int getListItemViewType(int position) {
        // Every row uses this one layout, and the id is also the viewType that
        // onCreateItemViewHolder inflates.
        return R.layout.view_categories_selector_cell;
    }

    @Override
    public final void onBindItemView(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        // position must be below tags.size(), or get throws IndexOutOfBoundsException.
        Tag tag = tags.get(position);

        CategoryViewHolder.ViewBinder binder = categoryViewHolder.binder;
        (binder.titleTextView = binder.getView(binder.titleTextView, R.id.view_categories_selector_cell_tag_title_text_view)).setText(tag.name);

        // Handle item tap.
        (binder.cellLayout = binder.getView(binder.cellLayout, R.id.view_categories_selector_cell_layout))
                .setOnClickListener(v -> {
                    // The lambda captures this row's Tag, so a recycled view gets a new listener
                    // on each bind and never reports a stale tag.
                    if (clickListener != null) clickListener.onItemClick(v, tag);
                });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout's params are resolved against it.
        return new CategoryViewHolder(layoutInflater.inflate(viewType, parent, false));
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements ViewHolder<Tag> {

        public final ViewBinder binder;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            binder = new ViewBinder(itemView);
        }

        public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {

            /**
             * Starts as null and is filled the first time the row is bound.
             */
            public TextView titleTextView;

            public ViewGroup cellLayout;

            public ViewBinder(View root) {
                super(root);
            }
        }
    }

}
