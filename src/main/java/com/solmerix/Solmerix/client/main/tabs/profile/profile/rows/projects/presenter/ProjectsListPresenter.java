/*
 * Presenter that loads an author's projects for a paginated list screen. attachToView must come
 * before loadItems, because loadItems calls the view directly. loadItems shows loading, fetches
 * one page on an IO thread and hands the outcome on the main thread to two ProjectsListConsumer
 * instances. detachFromView drops the view and cancels pending requests.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.rows.projects.presenter;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.presenter.ItemListPresenter;
import com.solmerix.Solmerix.client.common.view.item_list.ItemListActivity;
import com.solmerix.Solmerix.client.common.view.item_list.ItemListView;
import com.solmerix.Solmerix.core_library.usecase.project.GetAuthorProjectsForAuthor;
import com.solmerix.skillshareapi.api.Api;
import com.solmerix.skillshareapi.api.models.project.Project;
import com.solmerix.skillshareapi.api.models.user.User;
import com.solmerix.skillshareapi.api.services.project.ProjectsApi;
import com.solmerix.skillsharecore.utils.rx.Rx2;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver;

import app.profile.projects.ProjectsListConsumer;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class ProjectsListPresenter extends ItemListPresenter<ItemListView<Project>> {
    /**
     * Set by attachToView and cleared by detachFromView; loadItems dereferences it without a null
     * check.
     */
    public ItemListActivity view;

    public final User user;
    public final ArrayList items = new ArrayList();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Rx2.AsyncSchedulerProvider schedulerProvider = new Rx2.AsyncSchedulerProvider();
    /**
     * Zero-based here; the request uses page + 1, so page 0 asks the API for page 1.
     */
    public int page = 0;
    /**
     * Guards against overlapping requests. It is cleared before each request, and nothing in this
     * class sets it back to true.
     */
    public boolean canLoad = true;

    public ProjectsListPresenter(User user) {
        this.user = user;
    }

    @Override
    public final void attachToView(ItemListView<Project> view) {
        this.view = (ItemListActivity) view;
    }

    @Override
    public final void detachFromView() {
        this.view = null;
        // Clearing the disposables disposes in-flight subscriptions, so no result reaches a view
        // that was just set to null.
        this.disposables.clear();
    }

    @Override
    public final String getTitle() {
        return Solmerix.getContext().getString(R.string.profile_row_projects_title);
    }

    @Override
    public final void loadItems() {
        if (this.canLoad) {
            this.view.showLoading();
            this.canLoad = false;
            GetAuthorProjectsForAuthor getAuthorProjectsForAuthor = new GetAuthorProjectsForAuthor(user);
            // Ten projects per page are requested, sorted by most recently added.
            getAuthorProjectsForAuthor.pageSize = 10;
            int apiPage = this.page + 1;
            Single single = new ProjectsApi().projectsForUser(user, null, Api.SortBy.RECENTLY_ADDED, getAuthorProjectsForAuthor.pageSize, apiPage).subscribeOn(this.schedulerProvider.getIo())
                    .observeOn(AndroidSchedulers.mainThread());
            // The observer registers its subscription in disposables. The two consumers are told
            // apart by the numbers 0 and 1.
            single.subscribe(new CompactSingleObserver<>(this.disposables, new ProjectsListConsumer(this, 0), new ProjectsListConsumer(this, 1)));
        }
    }
}
