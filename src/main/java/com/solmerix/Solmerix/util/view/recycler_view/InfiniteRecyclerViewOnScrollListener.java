/*
 * Tells a subscriber to load another page as a list using a LinearLayoutManager nears its end. The
 * constructor requests the first page at once. After that, scroll events wait until the item count
 * grows past the last known count, and only then check how many items remain below the visible
 * ones.
 */
package com.solmerix.Solmerix.util.view.recycler_view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import rx.Subscriber;

public class InfiniteRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

  private int     previousItemCount = 0;
  private boolean loading           = false;
  private int viewThreshold = 20;

  private int childCount;
  private int itemCount;
  private int firstVisibleItem;

  private Subscriber subscriber;

  public InfiniteRecyclerViewOnScrollListener(Subscriber sub) {
    subscriber = sub;
    loading = true;
    subscriber.onNext(null);
  }

  public static InfiniteRecyclerViewOnScrollListener create(Subscriber sub) {
    return new InfiniteRecyclerViewOnScrollListener(sub);
  }

  @Override
  public void onScrolled(RecyclerView view, int dx, int dy) {
    // Any other layout manager makes this cast throw ClassCastException.
    LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();

    childCount = view.getChildCount();
    itemCount = layoutManager.getItemCount();
    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

    // A load counts as finished only when the item count grows; if a page adds no items, loading
    // stays true and no further request is sent.
    boolean loadingStopped = loading && (itemCount > previousItemCount);
    if (loadingStopped) {
      loading = false;
      previousItemCount = itemCount;
    } else {
      // With 100 items, first visible 70 and 10 children on screen, 100 − (70 + 1 + 10) = 19 ≤ 20,
      // so another page is requested.
      boolean readyToLoadMoreContent = !loading && (itemCount - (firstVisibleItem + 1 + childCount)) <= viewThreshold;
      if (readyToLoadMoreContent) {
        loading = true;
        subscriber.onNext(null);
      }
    }
  }

  public void setViewThreshold(int threshold) {
    this.viewThreshold = threshold;
  }

}
