/*
 * Row of up to three featured project cells, with a title, a see-all button and an empty state.
 * bindFeaturedProjects switches between the empty view and the content container. It fills the
 * left, center and right cells in list order and gives any missing position a placeholder.
 * bindCell wires each real cell's image, its click action and its touch forwarding. Touches on
 * cells go to the row's onItemTouchListener, which is a bounce animation listener by default and
 * can be replaced through setOnItemTouchListener.
 */
package com.solmerix.Solmerix.client.common.component.project.collection_row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.featured_content_row.MultiItemRowViewWithRowActionButton;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.client.course_details.projects.projects.presenter.ProjectsViewModel;
import com.solmerix.Solmerix.util.animation.BounceAnimationOnTouchListener;

import java.util.List;

public class ProjectCollectionRow extends FrameLayout implements MultiItemRowViewWithRowActionButton<ProjectsViewModel.FeaturedProject> {
    /**
     * Count used for the title when the list is empty, so the plural resource is resolved for
     * zero.
     */
    public static final int DEFAULT_VALUE = 0;

    public final ProjectCollectionRow.ViewBinder viewBinder;
    /**
     * Must stay non-null, because bound cells call it on every touch with no null check.
     */
    public View.OnTouchListener onItemTouchListener = new BounceAnimationOnTouchListener();

    public ProjectCollectionRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectCollectionRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_projects_featured_projects_row, this, true);

        viewBinder = new ProjectCollectionRow.ViewBinder(contentView);
    }

    public void setTitle(int numberOfProjects) {
        // The count both selects the plural form and fills its format argument; for example, 3
        // picks the form for 3 and inserts 3 into it.
        setTitle(getContext().getResources().getQuantityString(R.plurals.projects_featured_projects_row_title, numberOfProjects, numberOfProjects));
    }

    @Override
    public void setTitle(String title) {
        viewBinder.titleTextView = viewBinder.getView(viewBinder.titleTextView, R.id.view_projects_featured_projects_row_title_text_view);
        viewBinder.titleTextView.setText(title);
    }

    @Override
    public void setOnRowActionButtonClickListener(OnClickListener onClickListener) {
        viewBinder.seeAllButton = viewBinder.getView(viewBinder.seeAllButton, R.id.view_projects_featured_projects_row_see_all_button);
        viewBinder.seeAllButton.setOnClickListener(onClickListener);
    }

    @Override
    public void setRowActionButtonText(String text) {
        viewBinder.seeAllButton = viewBinder.getView(viewBinder.seeAllButton, R.id.view_projects_featured_projects_row_see_all_button);
        viewBinder.seeAllButton.setText(text);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener<ProjectsViewModel.FeaturedProject> onItemClickListener) {

    }

    @Override
    public void setOnItemTouchListener(OnTouchListener onItemTouchListener) {
        // Already bound cells pick up the new listener without rebinding, since their touch lambda
        // reads this field.
        this.onItemTouchListener = onItemTouchListener;
    }

    /**
     * featuredProjects must not be null, and only its first three entries are shown. For example,
     * a list of two binds the left and center cells and puts a placeholder in the right cell. A
     * list of five ignores the last two entries.
     */
    public final void bindFeaturedProjects(List<ProjectsViewModel.FeaturedProject> featuredProjects) {
        if (featuredProjects.isEmpty()) {
            // Empty state sets the title for zero projects, hides the content, shows the empty
            // view and hides see-all. It then returns, so none of the cells are touched.
            setTitle(getContext().getResources().getQuantityString(R.plurals.projects_featured_projects_row_title, DEFAULT_VALUE, DEFAULT_VALUE));

            viewBinder.contentContainer = viewBinder.getView(viewBinder.contentContainer, R.id.view_projects_featured_projects_row_content_container);
            viewBinder.contentContainer.setVisibility(GONE);

            viewBinder.emptyView = viewBinder.getView(viewBinder.emptyView, R.id.view_projects_featured_projects_row_empty_view);
            viewBinder.emptyView.setVisibility(VISIBLE);

            viewBinder.seeAllButton = viewBinder.getView(viewBinder.seeAllButton, R.id.view_projects_featured_projects_row_see_all_button);
            viewBinder.seeAllButton .setVisibility(GONE);

            return;
        }

        if (featuredProjects.size() > 0) {
            viewBinder.leftCell = viewBinder.getView(viewBinder.leftCell, R.id.view_projects_featured_projects_row_cell_left);
            bindCell(featuredProjects.get(0), viewBinder.leftCell);
        } else {
            viewBinder.leftCell = viewBinder.getView(viewBinder.leftCell, R.id.view_projects_featured_projects_row_cell_left);
            viewBinder.leftCell.showPlaceholder();
        }

        if (featuredProjects.size() > 1) {
            viewBinder.centerCell = viewBinder.getView(viewBinder.centerCell, R.id.view_projects_featured_projects_row_cell_center);
            bindCell(featuredProjects.get(1), viewBinder.centerCell);
        } else {
            viewBinder.centerCell = viewBinder.getView(viewBinder.centerCell, R.id.view_projects_featured_projects_row_cell_center);
            viewBinder.centerCell.showPlaceholder();
        }

        if (featuredProjects.size() > 2) {
            viewBinder.rightCell = viewBinder.getView(viewBinder.rightCell, R.id.view_projects_featured_projects_row_cell_right);
            bindCell(featuredProjects.get(2), viewBinder.rightCell);
        } else {
            viewBinder.rightCell = viewBinder.getView(viewBinder.rightCell, R.id.view_projects_featured_projects_row_cell_right);
            viewBinder.rightCell.showPlaceholder();
        }

        // The non-empty state reverses each visibility set in the empty branch, so a row that was
        // empty before shows its content again.
        viewBinder.contentContainer = viewBinder.getView(viewBinder.contentContainer, R.id.view_projects_featured_projects_row_content_container);
        viewBinder.contentContainer.setVisibility(VISIBLE);

        viewBinder.emptyView = viewBinder.getView(viewBinder.emptyView, R.id.view_projects_featured_projects_row_empty_view);
        viewBinder.emptyView.setVisibility(GONE);

        viewBinder.seeAllButton = viewBinder.getView(viewBinder.seeAllButton, R.id.view_projects_featured_projects_row_see_all_button);
        viewBinder.seeAllButton .setVisibility(VISIBLE);
    }

    /**
     * A null project shows the placeholder. Otherwise the cell gets the project's image URI, a
     * click that runs the project's own onClick action, and touch forwarding to the row.
     */
    public final void bindCell(ProjectsViewModel.FeaturedProject featuredProject, ProjectCollectionRowCellView cellView) {
        if (featuredProject == null) {
            cellView.showPlaceholder();
        } else {
            cellView.setFeaturedImageUrl(featuredProject.getImageUri());
            // The lambda captures this project, so a click runs the action of the item bound last
            // to this cell.
            cellView.setOnClickListener(view -> featuredProject.getOnClick().invoke());
            // Each touch goes to this row's current onItemTouchListener (read at touch time).
            cellView.setOnTouchListener((view, motionEvent) -> onItemTouchListener.onTouch(view, motionEvent));
        }
    }

    /**
     * Static binder whose three cell fields are the fixed positions that bindFeaturedProjects
     * fills in list order.
     */
    public static class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        public ViewGroup contentContainer;
        public View emptyView;
        public TextView seeAllButton;
        public TextView titleTextView;

        public ProjectCollectionRowCellView leftCell;
        public ProjectCollectionRowCellView centerCell;
        public ProjectCollectionRowCellView rightCell;


        public ViewBinder(View contentView) {
            super(contentView);
        }
    }
}
