/*
 * Lists a class's projects page by page. onCreate sets up the toolbar, title and list, and starts
 * loading only when the launch intent reports at least one project. Each page request fetches ten
 * projects, drops those by hidden authors, fetches the current user's votes for the rest, and
 * hands the pair to ProjectsResultConsumer, which appends both lists and advances page. onPause
 * clears subscriptions and remembers whether a page was in flight; onResume refreshes votes and
 * restarts an interrupted load.
 */
package com.solmerix.Solmerix.client.course_details.projects.projectsList.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.recyclerview.SpacedItemDecorator;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity;
import com.solmerix.Solmerix.client.course_details.projects.projectsList.adapter.ProjectListAdapter;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntityDAO;
import com.solmerix.Solmerix.util.view.recycler_view.PaginationRecyclerViewOnScrollListener;
import com.solmerix.Solmerix.core_library.model.Vote;
import com.solmerix.skillshareapi.api.models.project.Project;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.api.services.project.LikeApi;
import com.solmerix.skillshareapi.api.services.project.ProjectsApi;
import com.solmerix.skillsharecore.utils.rx.Rx2;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.single.SingleMap;

import java.util.ArrayList;
import java.util.List;

public class ProjectsListActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public ProjectListAdapter adapter;
    public final ProjectsApi projectsApi = new ProjectsApi();
    public final LikeApi likeApi = new LikeApi();
    /**
     * The adapter shares these lists by reference and they stay index-aligned; only
     * ProjectsResultConsumer changes them, after observeOn moves results to the main thread.
     */
    public final ArrayList<Project> projects = new ArrayList<>();
    public final ArrayList<Vote> votes = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Rx2.AsyncSchedulerProvider schedulerProvider = new Rx2.AsyncSchedulerProvider();
    public final AppUser currentUser = Solmerix.sessionManager.getCurrentUser();
    /**
     * page is the next page number to request, starting at 1. PageLoadConsumer clears hasMore, and
     * it is recomputed after each page.
     */
    public int page = 1;
    public boolean hasMore = true;
    public View loadingView;
    public final HiddenEntityDAO hiddenEntityDao = SolmerixDatabase.getInstance(Solmerix.getContext()).hiddenEntityDao();
    public int hiddenCount = 0;
    public int sku;
    /**
     * pageLoading is true while a page request is in flight; onPause copies it into
     * reloadPageOnResume.
     */
    private boolean pageLoading;
    private boolean reloadPageOnResume;

    /** The class's projects; projects is the class's project count (the title, and whether to load at all). */
    public static Intent getLaunchIntent(Context context, int sku, int projects) {
        return new Intent(context, ProjectsListActivity.class).putExtra("sku", sku).putExtra("projects", projects);
    }

    public class CombinedProjectsData {
        public List<Project> projects;
        public List<Vote> votes;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_project_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // A missing projects extra gives 0, which keeps the empty-state view and skips loading.
        int projectCount = getIntent().getIntExtra("projects", DEFAULT_VALUE);
        this.sku = getIntent().getIntExtra("sku", DEFAULT_VALUE);
        ((TextView) findViewById(R.id.title)).setText(getResources().getQuantityString(R.plurals.projects_tab_all_projects_screen_title, projectCount, new Object[]{Integer.valueOf(projectCount)}));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new ProjectListAdapter(this.projects, this.votes);
        recyclerView.setAdapter(this.adapter);
        recyclerView.addItemDecoration(new SpacedItemDecorator(0));
        recyclerView.addOnScrollListener(new PaginationRecyclerViewOnScrollListener(3, new PageLoadConsumer(this)));
        this.loadingView = findViewById(R.id.loading);
        View noProjectsView = findViewById(R.id.no_projects);
        // With projects, the empty-state view is hidden and the loading view stays up until the
        // first page terminates; otherwise the loading view is hidden at once.
        if (projectCount > 0) {
            noProjectsView.setVisibility(View.GONE);
            loadNextPage();
            return;
        }
        this.loadingView.setVisibility(View.GONE);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        // This is recorded before clear(), because disposing the in-flight request drops that page
        // load and nothing else retries it.
        this.reloadPageOnResume = this.pageLoading;
        this.disposables.clear();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Votes are refetched for every shown project, and mode 0 replaces the whole vote list
        // while leaving projects unchanged.
        if (this.projects.size() > 0) {
            loadVotes(this.projects).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompactSingleObserver(this.disposables, new ProjectsResultConsumer(this, 0)));
        }
        // A page interrupted by onPause is requested again; page was not advanced, because its
        // consumer never ran.
        if (this.reloadPageOnResume) {
            this.reloadPageOnResume = false;
            loadNextPage();
        }
    }

    public void loadNextPage() {
        this.pageLoading = true;
        // Example: the first call requests page 1 with size 10. The first flatMap filters by
        // hidden authors and the second loads votes. On success the consumer appends and moves
        // page to 2, and both terminate hooks clear pageLoading and hide the loading view.
        this.projectsApi.projectsForCourse(this.sku, this.page, 10).flatMap(new ProjectsFetchFunction(this, 0)).flatMap(new ProjectsFetchFunction(this, 1)).subscribeOn(this.schedulerProvider.getIo()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(() -> this.pageLoading = false).doOnTerminate(new HideLoadingAction(this)).subscribe(new CompactSingleObserver(this.disposables, new ProjectsResultConsumer(this, 1)));
    }

    public Single<CombinedProjectsData> loadVotes(List<Project> projects) {
        ArrayList projectIds = new ArrayList();
        for (Project project : projects) {
            projectIds.add(Integer.valueOf(project.id));
        }
        // Votes are requested for the current user's username, and the mapper pairs the result
        // with this same projects list.
        Single single = this.likeApi.getProjectLikes(this.currentUser.username, projectIds);
        return new SingleMap(single, new CombinedProjectsMapper(this, projects)).subscribeOn(this.schedulerProvider.getIo());
    }
}
