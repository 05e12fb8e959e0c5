/*
 * Turns a RecyclerView nearing its end into an Observable. Each subscription attaches its own
 * InfiniteRecyclerViewOnScrollListener, which emits null at once and again whenever more content
 * should load. The second constructor also sets how many remaining items trigger a load.
 */
package com.solmerix.Solmerix.util.view.recycler_view;

import android.support.v7.widget.RecyclerView;

import rx.Observable;

public class PaginatableRecyclerViewLoadNextPageObservable<T> extends Observable<T> {

  public PaginatableRecyclerViewLoadNextPageObservable(final RecyclerView recyclerView) {
    super(stringSubscriber -> recyclerView.addOnScrollListener(InfiniteRecyclerViewOnScrollListener.create(stringSubscriber)));
  }

  public PaginatableRecyclerViewLoadNextPageObservable(final RecyclerView recyclerView, final int viewThreshold) {
    super(stringSubscriber -> {
      InfiniteRecyclerViewOnScrollListener scroller =  InfiniteRecyclerViewOnScrollListener.create(stringSubscriber);
      scroller.setViewThreshold(viewThreshold);
      recyclerView.addOnScrollListener(scroller);
    });
  }
}
