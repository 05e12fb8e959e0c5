/*
 * Titled horizontal carousel of projects. The constructor inflates the layout, finds the
 * RecyclerView, and installs a horizontal LinearLayoutManager, a SpacedItemDecorator and a new
 * ProjectCarouselRecyclerViewAdapter with an empty item list. Row-level setters write to the
 * header views. Item listeners are stored on the adapter, which copies them onto each cell when it
 * binds. Items themselves are reached through getCarouselAdapter.
 */
package com.solmerix.Solmerix.client.common.component.project.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.featured_content_row.MultiItemRowViewWithRowActionButton;
import com.solmerix.Solmerix.client.common.recyclerview.SpacedItemDecorator;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.skillshareapi.api.models.project.Project;

import java.util.ArrayList;

public class ProjectCarouselView extends FrameLayout implements MultiItemRowViewWithRowActionButton<Project> {
    public final ViewBinder viewBinder;

    public ProjectCarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_carousel_component, this, true);

        viewBinder = new ViewBinder(contentView);

        viewBinder.recyclerView = viewBinder.getView(viewBinder.recyclerView, R.id.view_carousel_horizontal_recycler_view);

        // Runs in the constructor so the adapter exists before any listener setter can reach it
        // through getCarouselAdapter.
        setupCarouselRecyclerView(viewBinder.recyclerView);
    }

    @Override
    public void setTitle(String title) {
        viewBinder.titleTextView = viewBinder.getView(viewBinder.titleTextView, R.id.view_carousel_title_text_view);
        viewBinder.titleTextView.setText(title);
    }

    @Override
    public void setOnRowActionButtonClickListener(OnClickListener onShowAllClickListener) {
        viewBinder.headerLayout = viewBinder.getView(viewBinder.headerLayout, R.id.view_carousel_component_header_layout);
        viewBinder.headerLayout.setOnClickListener(onShowAllClickListener);
    }

    @Override
    public void setRowActionButtonText(String actionButtonText) {
        viewBinder.seeAllButton = viewBinder.getView(viewBinder.seeAllButton, R.id.view_carousel_see_all_button);
        viewBinder.seeAllButton.setText(actionButtonText);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener<Project> onItemClickListener) {
        // Only affects cells bound after this call, since the adapter copies listeners onto
        // holders in onBindItemView.
        getCarouselAdapter().onItemClickListener = onItemClickListener;
    }

    @Override
    public void setOnItemTouchListener(View.OnTouchListener onItemTouchListener) {
        getCarouselAdapter().onItemTouchListener = onItemTouchListener;
    }

    private void setupCarouselRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // LinearLayoutManager defaults to vertical, so the orientation is switched here to make
        // the row scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        SpacedItemDecorator decoration = new SpacedItemDecorator();
        recyclerView.addItemDecoration(decoration);

        ProjectCarouselRecyclerViewAdapter carouselAdapter = new ProjectCarouselRecyclerViewAdapter();
        // The adapter reads items without null checks, so it gets an empty list before being
        // attached.
        carouselAdapter.items = new ArrayList<>();

        recyclerView.setAdapter(carouselAdapter);
    }

    public ProjectCarouselRecyclerViewAdapter getCarouselAdapter() {
        viewBinder.recyclerView = viewBinder.getView(viewBinder.recyclerView, R.id.view_carousel_horizontal_recycler_view);

        // The cast relies on the adapter installed in setupCarouselRecyclerView still being the
        // one attached.
        return (ProjectCarouselRecyclerViewAdapter) viewBinder.recyclerView.getAdapter();
    }

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        public TextView titleTextView;
        public ViewGroup headerLayout;
        public TextView seeAllButton;
        public RecyclerView recyclerView;

        public ViewBinder(View contentView) {
            super(contentView);
        }
    }
}
