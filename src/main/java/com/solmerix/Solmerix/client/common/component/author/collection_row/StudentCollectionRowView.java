/*
 * A row of student avatars with a title, a header that takes the row-action click listener, and an
 * empty state. bindTo rebuilds the content container with a fixed number of equal-width cells,
 * fills the leading ones from the author list and wires their click and touch handlers.
 * showEmptyView hides the content and the action button and makes the header unclickable.
 * Listeners are kept in fields and reach cells only during bindTo, so a touch listener set after
 * binding does not reach existing cells.
 */
package com.solmerix.Solmerix.client.common.component.author.collection_row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.component.common.featured_content_row.MultiItemRowViewWithRowActionButton;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.core_library.model.Author;

import java.util.List;

public class StudentCollectionRowView extends FrameLayout implements MultiItemRowViewWithRowActionButton<Author> {

    private RowViewHolder viewHolder;
    private View.OnClickListener rowActionClickListener;
    private OnTouchListener itemTouchListener;
    OnItemClickListener itemClickListener;
    /**
     * Evaluated once, at class initialization, from the app's static resources: 12 cells on
     * tablets and 9 otherwise. Those resources must therefore be available before this class is
     * first used.
     */
    public static final int MAX_NUM_STUDENTS_IN_ROW = (Solmerix.getStaticResources().getBoolean(R.bool.is_tablet)?12:9);

    public StudentCollectionRowView(Context context) {
        this(context, null);
    }

    public StudentCollectionRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentCollectionRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_about_course_featured_students_row, this, true);
        viewHolder = new RowViewHolder(root);
        // rowActionClickListener has no initializer, so this applies either null or a listener
        // stored while the FrameLayout constructor was still running.
        viewHolder.getHeaderView().setOnClickListener(rowActionClickListener);
    }

    @Override
    public void setTitle(String title) {
        viewHolder.getTitle().setText(title);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener<Author> listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnItemTouchListener(OnTouchListener listener) {
        itemTouchListener = listener;
    }

    @Override
    public void setOnRowActionButtonClickListener(View.OnClickListener listener) {
        rowActionClickListener = listener;
        // viewHolder is null only during the super constructor; a listener stored then is applied
        // by this class's own constructor instead.
        if (viewHolder != null) {
            viewHolder.getHeaderView().setOnClickListener(rowActionClickListener);
        }
    }

    public void showRowActionButton(boolean showRowActionButton) {
        viewHolder.getRowActionButton().setVisibility(showRowActionButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRowActionButtonText(String text) {
        viewHolder.getRowActionButton().setText(text);
    }

    public void bindTo(List<? extends Author> authorList) {
        // These steps undo showEmptyView, and removeAllViews keeps a rebind from stacking new
        // cells on top of the old ones.
        viewHolder.getContentContainer().setVisibility(View.VISIBLE);
        viewHolder.getEmptyView().setVisibility(View.GONE);
        viewHolder.getRowActionButton().setVisibility(View.VISIBLE);
        viewHolder.getHeaderView().setClickable(true);
        viewHolder.getContentContainer().removeAllViews();
        // Always builds MAX_NUM_STUDENTS_IN_ROW cells. On a phone, 4 authors give 4 bound cells
        // and 5 with no image or listener set; a null list gives 9 such cells; authors past the
        // ninth are dropped.
        for (int i = 0; i < MAX_NUM_STUDENTS_IN_ROW;i++) {
            StudentCollectionRowCellView cell = new StudentCollectionRowCellView(getContext());
            // Width 0 with weight 1 splits the container's width evenly among the cells.
            cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
            if (authorList != null && i < authorList.size()) {
                Author author = authorList.get(i);
                cell.setFeaturedImageUrl(author.profilePictureUrl);
                cell.setClickable(true);
                cell.setFocusable(true);
                setOnClickListener(cell, author);
                // itemTouchListener is read at bind time, so it must be set before bindTo to reach
                // these cells.
                cell.setOnTouchListener(itemTouchListener);
            }
            viewHolder.getContentContainer().addView(cell);
        }
    }

    /**
     * An overload taking the cell and its author, which subclasses can override to change
     * per-author click handling. AuthorClickListener receives this row and the author rather than
     * itemClickListener itself.
     */
    protected void setOnClickListener(final StudentCollectionRowCellView cell, final Author author) {
        cell.setOnClickListener(new AuthorClickListener(this, author));
    }

    public void showEmptyView() {
        viewHolder.getContentContainer().setVisibility(View.GONE);
        viewHolder.getEmptyView().setVisibility(View.VISIBLE);
        viewHolder.getRowActionButton().setVisibility(View.GONE);
        // The header stays visible but stops taking clicks until the next bindTo.
        viewHolder.getHeaderView().setClickable(false);
    }

    final class RowViewHolder extends ViewBinder {

        private TextView title;
        private ViewGroup headerView;
        private TextView rowActionButton;
        private ViewGroup contentContainer;
        private View emptyView;

        public RowViewHolder(View rootView) {
            super(rootView);
        }

        public final TextView getTitle() {
            return title = getView(title, R.id.view_about_course_featured_students_row_title_text_view);
        }

        public final ViewGroup getHeaderView() {
            return headerView = getView(headerView, R.id.view_about_course_featured_students_row_header_view);
        }

        public final TextView getRowActionButton() {
            return rowActionButton = getView(rowActionButton, R.id.view_about_course_featured_students_row_see_all_text_view);
        }

        public final ViewGroup getContentContainer() {
            return contentContainer = getView(contentContainer, R.id.view_about_course_students_row_content_view_group);
        }

        public final View getEmptyView() {
            return emptyView = getView(emptyView, R.id.view_about_course_featured_students_row_empty_view);
        }
    }

}
