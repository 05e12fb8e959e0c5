package com.solmerix.Solmerix.client.common.component.common.no_swipe_recycler_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that lays out all its items and never scrolls or swipes itself (the tag cloud),
 * so drags reach the scrolling page around it.
 */
public class NoSwipeRecyclerView extends RecyclerView {

    public NoSwipeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public NoSwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    /** A holder that shows one item of type T. */
    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bindTo(T data);
    }

    /** An adapter whose holders are {@link ViewHolder}s. */
    public abstract static class Adapter<VH extends ViewHolder<?>> extends RecyclerView.Adapter<VH> {

        public abstract VH onCreateTagViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindTagViewHolder(VH holder, int position);

        @NonNull
        @Override
        public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateTagViewHolder(parent, viewType);
        }

        @Override
        public final void onBindViewHolder(@NonNull VH holder, int position) {
            onBindTagViewHolder(holder, position);
        }
    }
}
