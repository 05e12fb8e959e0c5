package com.solmerix.Solmerix.util.view.recycler_view;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of a list that loads page by page: subclasses give the items, and while a next page
 * loads (showLoading) one loading row follows them.
 */
public abstract class PaginatableRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_LOADING = -1;

    private boolean loading;

    public abstract int getCount();

    public int getListItemViewType(int position) {
        return 0;
    }

    public abstract void onBindItemView(VH holder, int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void showLoading() {
        if (!loading) {
            loading = true;
            notifyItemInserted(getCount());
        }
    }

    public void hideLoading() {
        if (loading) {
            loading = false;
            notifyItemRemoved(getCount());
        }
    }

    @Override
    public int getItemCount() {
        return getCount() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return loading && position == getCount() ? VIEW_TYPE_LOADING : getListItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    /** Drops the loading row; subclasses empty their items. */
    public void clear() {
        loading = false;
        notifyDataSetChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != VIEW_TYPE_LOADING) {
            onBindItemView((VH) holder, position);
        }
    }
}
