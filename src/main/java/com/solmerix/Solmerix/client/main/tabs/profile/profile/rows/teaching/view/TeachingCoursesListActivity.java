/*
 * Lists every class a user teaches as one-line rows of titles, and a tap opens that class's
 * details. onCreate builds TeachingCoursesListPresenter for the User in the AUTHOR_EXTRA_KEY extra
 * and asks it for items. addItems replaces the courses list, which the adapter reads for both its
 * count and its rows. The base ItemListActivity reaches the presenter, adapter, decoration and
 * empty-state texts through the overrides here.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.rows.teaching.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.presenter.ItemListPresenter;
import com.solmerix.Solmerix.client.common.recyclerview.SpacedItemDecorator;
import com.solmerix.Solmerix.client.common.view.item_list.ItemListActivity;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.main.tabs.profile.profile.rows.teaching.presenter.TeachingCoursesListPresenter;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewAdapter;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.user.User;

import java.util.ArrayList;

/**
 * All the classes a user teaches (the profile's teaching row "see all"), paged by
 * {@link TeachingCoursesListPresenter}; a row opens the class.
 */
public class TeachingCoursesListActivity extends ItemListActivity<Course> {
    public TeachingCoursesListPresenter presenter;
    public final ArrayList<Course> courses = new ArrayList<>();

    @Override
    public final void addItems(ArrayList<Course> items) {
        // courses is replaced by items, and only the positions past the old size are announced as
        // inserted. With 10 shown and 25 passed, positions 10 to 24 are inserted and rows 0 to 9
        // are not rebound.
        int size = courses.size();
        courses.clear();
        courses.addAll(items);
        getRecyclerView().getAdapter().notifyItemRangeInserted(size, courses.size() - size);
    }

    @Override
    public final PaginatableRecyclerViewAdapter createAdapter() {
        return new PaginatableRecyclerViewAdapter() {
            @Override
            public int getCount() {
                return courses.size();
            }

            @Override
            public void onBindItemView(RecyclerView.ViewHolder holder, int position) {
                // Each bind sets a new click listener that captures this row's course, so a reused
                // holder opens the class it now shows.
                Course course = courses.get(position);
                ((TextView) holder.itemView).setText(course.title);
                holder.itemView.setOnClickListener(view -> startActivity(CourseDetailsActivity.getLaunchIntent(
                        view.getContext(), course.sku, CourseDetailsActivity.LaunchedVia.USER_PROFILE, course.title, null)));
            }

            @Override
            public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // The root of android's simple_list_item_1 is a TextView, which the cast in
                // onBindItemView relies on.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) { };
            }
        };
    }

    @Override
    public final RecyclerView.ItemDecoration createItemDecoration() {
        return new SpacedItemDecorator(0);
    }

    @Override
    public final int getEmptyTitleRes() {
        return R.string.profile_row_teaching_no_classes_title;
    }

    @Override
    public final int getNoItemsInfoRes() {
        return R.string.profile_row_teaching_no_classes_info;
    }

    @Override
    public final ItemListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Set before super.onCreate, so getPresenter returns this presenter from here on. The User
        // is read from the same key that ProfileContentRowActionListener fills.
        presenter = new TeachingCoursesListPresenter((User) getIntent().getParcelableExtra("AUTHOR_EXTRA_KEY"));
        super.onCreate(bundle);
        // The first load is requested on every onCreate, including when the activity is recreated.
        getPresenter().loadItems();
    }
}
