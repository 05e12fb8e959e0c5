/*
 * Activity that lists an author's projects. It builds a ProjectsListPresenter from the User parcel
 * under "AUTHOR_EXTRA_KEY" and asks it for the first page. The adapter is handed the same projects
 * list that addItems refills, so notifications there refer to rows the adapter already reads.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.rows.projects.view;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.presenter.ItemListPresenter;
import com.solmerix.Solmerix.client.common.recyclerview.SpacedItemDecorator;
import com.solmerix.Solmerix.client.common.view.item_list.ItemListActivity;
import com.solmerix.Solmerix.client.main.tabs.profile.profile.rows.projects.presenter.ProjectsListPresenter;
import com.solmerix.Solmerix.client.project.ProjectListRecyclerViewAdapter;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewAdapter;
import com.solmerix.skillshareapi.api.models.project.Project;
import com.solmerix.skillshareapi.api.models.user.User;

import java.util.ArrayList;

public class ProfileProjectsListActivity extends ItemListActivity<Project> {
    public static final int DEFAULT_VALUE = 0;
    public ProjectsListPresenter presenter;
    public final ArrayList<Project> projects = new ArrayList<>();

    @Override
    public final void addItems(ArrayList<Project> loadedProjects) {
        int size = projects.size();
        projects.clear();
        projects.addAll(loadedProjects);
        getRecyclerView().getAdapter().notifyItemRangeInserted(size, projects.size() - size);
    }

    @Override
    public final PaginatableRecyclerViewAdapter createAdapter() {
        return new ProjectListRecyclerViewAdapter(this.projects);
    }

    @Override
    public final RecyclerView.ItemDecoration createItemDecoration() {
        return new SpacedItemDecorator(0);
    }

    @Override
    public final int getEmptyTitleRes() {
        return R.string.profile_row_projects_no_projects_title;
    }

    @Override
    public final int getNoItemsInfoRes() {
        return R.string.profile_row_projects_no_projects_info;
    }

    @Override
    public final ItemListPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Created before super.onCreate, so getPresenter never returns null during the base
        // activity's setup.
        this.presenter = new ProjectsListPresenter((User) getIntent().getParcelableExtra("AUTHOR_EXTRA_KEY"));
        super.onCreate(bundle);
        // Runs after super.onCreate, because loadItems calls view.showLoading and needs its view
        // already attached.
        getPresenter().loadItems();
    }
}
