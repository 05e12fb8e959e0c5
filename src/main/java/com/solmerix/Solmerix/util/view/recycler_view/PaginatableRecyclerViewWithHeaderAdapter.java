package com.solmerix.Solmerix.util.view.recycler_view;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A paged list with a header row: while {@link #paginationEnabled} the header sits at position 0,
 * the content rows follow (content index = position less the header), and while a page loads one
 * loading row closes the list. View types are the layout ids of the header and of the rows.
 */
public abstract class PaginatableRecyclerViewWithHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_LOADING = -1;

    public boolean hasHeader = true;
    public boolean paginationEnabled = true;
    private boolean loading;

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getItemLayoutId();

    public abstract int getHeaderLayoutId();

    public abstract int getContentItemCount();

    private int headerCount() {
        return paginationEnabled ? 1 : 0;
    }

    public void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            int position = headerCount() + getContentItemCount();
            if (loading) {
                notifyItemInserted(position);
            } else {
                notifyItemRemoved(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + getContentItemCount() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return getHeaderLayoutId();
        }
        return position - headerCount() < getContentItemCount() ? getItemLayoutId() : VIEW_TYPE_LOADING;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
            };
        }
        return viewType == getHeaderLayoutId() ? onCreateHeaderViewHolder(parent) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == getHeaderLayoutId()) {
            onBindHeaderViewHolder(holder);
        } else if (viewType != VIEW_TYPE_LOADING) {
            onBindItemViewHolder(holder, position - headerCount());
        }
    }
}
