/*
 * Search result list that tells a listener when scrolling nears the end, so the next page can be
 * fetched. The scroll listener uses lastItemCount and canRequestNextPage as a latch. A scroll
 * after the item count grows records the count, and a later scroll within three rows of the end
 * fires one request. After that request, nothing fires until the count grows again.
 */
package com.solmerix.Solmerix.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.client.search.adapter.SearchResultAdapter;

public class SearchRecyclerView extends RecyclerView {
    public final SearchResultAdapter resultAdapter;
    public int lastItemCount = 0;
    public boolean canRequestNextPage = true;

    public SearchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.resultAdapter = new SearchResultAdapter();
    }

    public SearchRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.resultAdapter = new SearchResultAdapter();
    }

    public void setNextPageScrollListener(NextPageScrollListener scrollListener) {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (SearchRecyclerView.this.getLayoutManager() == null ||
                        SearchRecyclerView.this.getAdapter() == null)
                    return;
                int itemCount = SearchRecyclerView.this.getLayoutManager().getItemCount();
                if (itemCount == 0)
                    return;
                // Only request just before user reaches end
                boolean nearEnd = itemCount - ((LinearLayoutManager)SearchRecyclerView.this.getLayoutManager()).findLastVisibleItemPosition() <= 3;

                // The first scroll after growth only records the count and returns, so no request
                // fires on that event even when near the end.
                if (itemCount > lastItemCount && canRequestNextPage) {
                    canRequestNextPage = false;
                    lastItemCount = itemCount;
                    return;
                }
                // Example: 20 items with the last visible row at 17 leaves 3, which counts as nearEnd. Only an
                // itemCount above lastItemCount re-arms, for example 40 after the next page.
                if (!canRequestNextPage && nearEnd) {
                    canRequestNextPage = true;
                    scrollListener.onNextPage();
                }
            }
        });
    }

    public interface NextPageScrollListener {
        void onNextPage();
    }
}
