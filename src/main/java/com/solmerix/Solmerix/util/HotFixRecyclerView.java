/*
 * Extends RecyclerView by swallowing NullPointerException from stopScroll and by adding
 * endless-scroll paging. init, which every constructor runs, installs a listener that calls
 * FetchAPI.fetchExtraPages once the last items come near the screen, as long as a fetch class is
 * set. setNextPageScrollListener adds another listener with the same check that calls a callback
 * instead. Both listeners share loading, previousTotalItemCount and the position counters, so a
 * new request waits until the item count grows past the last total seen. resetVariables restarts
 * that tracking; without it, a shrunk list must grow past its old size before loading again.
 */
package com.solmerix.Solmerix.util;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.solmerix.Solmerix.core_library.old_api.FetchAPI;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewAdapter;

public class HotFixRecyclerView extends RecyclerView {

    public HotFixRecyclerView(Context context) {
        super(context);
        init();
    }

    public HotFixRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotFixRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * A NullPointerException thrown inside RecyclerView.stopScroll is discarded, so the call then
     * acts as a no-op for callers.
     */
    @Override
    public void stopScroll() {
        try {
            super.stopScroll();
        } catch (NullPointerException e) {
        }
    }

    private int previousTotalItemCount = 0;
    /**
     * Starts true so that no request goes out until the first items arrive and push the count
     * above 0.
     */
    private boolean loading = true;
    /**
     * Number of items from the end of the list at which the next page is requested.
     */
    private int visibleThreshold = 5;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private Class fetchClass;

    public void init() {
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Without a fetch class this listener does nothing; a listener added by
                // setNextPageScrollListener still runs.
                if (fetchClass == null) return;
                visibleItemCount = HotFixRecyclerView.this.getChildCount();
                totalItemCount = getLayoutManager().getItemCount();
                // For layout managers other than these, firstVisibleItem keeps its value from the
                // previous scroll.
                if (getLayoutManager() instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) getLayoutManager())
                            .findFirstVisibleItemPosition();
                } else if (getLayoutManager() instanceof GridLayoutManager) {
                    firstVisibleItem = ((GridLayoutManager) getLayoutManager())
                            .findFirstVisibleItemPosition();
                }

                if (loading) {
                    // For example, with loading true, previous 0 and a total of 20, loading turns
                    // false and previous becomes 20.
                    if (totalItemCount > previousTotalItemCount) {
                        loading = false;
                        previousTotalItemCount = totalItemCount;
                    }
                }
                // Continuing the example: 8 visible and first at 8 give 20 - 8 = 12 <= 8 + 5 = 13,
                // so a page is requested; the next request waits until the total exceeds 20.
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    // The loading row is only shown for adapters that support it; other adapters
                    // just get the fetch.
                    if (HotFixRecyclerView.this.getAdapter() instanceof PaginatableRecyclerViewAdapter) {
                        ((PaginatableRecyclerViewAdapter) HotFixRecyclerView.this.getAdapter()).showLoading();
                    }
                    // Requests one extra page for fetchClass and then blocks further requests
                    // until the item count grows.
                    FetchAPI.fetchExtraPages(fetchClass, 1);
                    loading = true;
                }
            }
        });
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public void setFetchClass(Class fetchClass) {
        this.fetchClass = fetchClass;
    }

    /**
     * Needed when the list is replaced or emptied, since the growth check compares against the old
     * total.
     */
    public void resetVariables() {
        previousTotalItemCount = 0;
        loading = true;
    }

    /**
     * Each call adds one more listener rather than replacing earlier ones. Because the paging
     * state is shared with init's listener, a request from either one sets loading for both.
     */
    public void setNextPageScrollListener(final NextPageScrollListener listener) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = HotFixRecyclerView.this.getChildCount();
                totalItemCount = getLayoutManager().getItemCount();
                if (getLayoutManager() instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) getLayoutManager())
                            .findFirstVisibleItemPosition();
                } else if (getLayoutManager() instanceof GridLayoutManager) {
                    firstVisibleItem = ((GridLayoutManager) getLayoutManager())
                            .findFirstVisibleItemPosition();
                }

                if (loading) {
                    if (totalItemCount > previousTotalItemCount) {
                        loading = false;
                        previousTotalItemCount = totalItemCount;
                    }
                }
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    if (HotFixRecyclerView.this.getAdapter() instanceof PaginatableRecyclerViewAdapter) {
                        ((PaginatableRecyclerViewAdapter) HotFixRecyclerView.this.getAdapter()).showLoading();
                    }
                    listener.onScrolledToNextPage();
                    loading = true;
                }
            }
        });
    }

    public interface NextPageScrollListener {
        void onScrolledToNextPage();
    }
}
