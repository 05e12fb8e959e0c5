/*
 * Declares the adapter contract a carousel relies on: a paginatable RecyclerView adapter with view
 * holder R that also takes item click listeners typed to item T and item touch listeners.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.carousel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewAdapter;

public abstract class CarouselRecyclerViewAdapter<T, R extends RecyclerView.ViewHolder> extends PaginatableRecyclerViewAdapter<R> {

    public abstract void setOnItemClickListener(@NonNull OnItemClickListener<T> onItemClickListener);

    public abstract void setOnItemTouchListener(@NonNull View.OnTouchListener onItemTouchListener);
}
