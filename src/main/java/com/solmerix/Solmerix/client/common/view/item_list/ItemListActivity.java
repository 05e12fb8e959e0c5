/*
 * Wires a paged RecyclerView to the subclass's presenter: the subclass supplies the adapter, the
 * decoration, the empty-state texts and how items are added. The presenter is attached at the end
 * of onCreate and detached in onDestroy. showItems and hideProgress both decide the empty view
 * from the adapter's count, so the empty texts show only while the adapter holds nothing.
 */
package com.solmerix.Solmerix.client.common.view.item_list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.presenter.ItemListPresenter;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewAdapter;
import com.solmerix.Solmerix.util.view.recycler_view.PaginationRecyclerViewOnScrollListener;

import java.util.ArrayList;

/**
 * A screen with one paged list, driven by its {@link ItemListPresenter}: the presenter's title in
 * the toolbar, the next page asked for near the end of the list, and the subclass's empty texts
 * when the list stays empty.
 */
public abstract class ItemListActivity<T> extends BaseActivity implements ItemListView<T> {
    private RecyclerView recyclerView;
    private PaginatableRecyclerViewAdapter adapter;

    public abstract void addItems(ArrayList<T> items);

    public abstract PaginatableRecyclerViewAdapter createAdapter();

    public abstract RecyclerView.ItemDecoration createItemDecoration();

    public abstract int getEmptyTitleRes();

    public abstract int getNoItemsInfoRes();

    public abstract ItemListPresenter getPresenter();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_item_list);
        Toolbar toolbar = findViewById(R.id.action_bar);
        // The presenter's title is read here, before attachToView at the end of onCreate, so
        // getTitle cannot rely on an attached view.
        toolbar.setTitle(getPresenter().getTitle());
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        ((TextView) findViewById(R.id.item_list_empty_title)).setText(getEmptyTitleRes());
        ((TextView) findViewById(R.id.item_list_empty_info)).setText(getNoItemsInfoRes());

        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created once and kept, because showLoading, hideProgress and showItems
        // all act on this same instance.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(createItemDecoration());
        // The cast makes the lambda a Consumer<Integer>; the Integer the listener passes is
        // ignored, and each call just asks the presenter to load items.
        recyclerView.addOnScrollListener(new PaginationRecyclerViewOnScrollListener(3, (androidx.core.util.Consumer<Integer>) remaining -> getPresenter().loadItems()));
        // Attaching comes last, so the toolbar, the list and the adapter already exist when the
        // presenter gets this view.
        getPresenter().attachToView(this);
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy mirrors the attach at the end of onCreate, while the
        // activity's views are still in place.
        getPresenter().detachFromView();
        super.onDestroy();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void showLoading() {
        adapter.showLoading();
    }

    /** Ends the loading row; a list still empty then shows the empty texts. */
    public void hideProgress() {
        adapter.hideLoading();
        findViewById(R.id.item_list_empty_view).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void showItems(ArrayList<T> items) {
        // The empty view is checked after the subclass adds the items, so an empty page arriving
        // on an empty list still shows the empty texts.
        addItems(items);
        findViewById(R.id.item_list_empty_view).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
