/*
 * Presenter that loads the courses an author teaches for a paginated list screen. A
 * GetTeachingCoursesForAuthor use case supplies the filter, sort order and page size, which are
 * copied onto a UserCourseApi. The API is queried by the author's username on an IO thread, and
 * the result reaches TeachingCoursesListConsumer instances on the main thread. attachToView must
 * precede loadItems, and detachFromView cancels pending requests.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.rows.teaching.presenter;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.presenter.ItemListPresenter;
import com.solmerix.Solmerix.client.common.view.item_list.ItemListActivity;
import com.solmerix.Solmerix.client.common.view.item_list.ItemListView;
import com.solmerix.Solmerix.core_library.usecase.course.teaching.GetTeachingCoursesForAuthor;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.user.User;
import com.solmerix.skillshareapi.api.services.user_courses.UserCourseApi;
import com.solmerix.skillsharecore.utils.rx.Rx2;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver;

import app.profile.teaching.TeachingCoursesListConsumer;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class TeachingCoursesListPresenter extends ItemListPresenter<ItemListView<Course>> {
    /**
     * Set by attachToView and cleared by detachFromView; loadItems calls it without a null check.
     */
    public ItemListActivity view;

    public final User user;
    public final ArrayList items = new ArrayList();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Rx2.AsyncSchedulerProvider schedulerProvider = new Rx2.AsyncSchedulerProvider();
    /**
     * Zero-based locally; the request sends page + 1, so page 0 fetches API page 1.
     */
    public int page = 0;
    /**
     * Blocks a second request while one is pending. This class only ever sets it to false.
     */
    public boolean canLoad = true;

    public TeachingCoursesListPresenter(User user) {
        this.user = user;
    }

    @Override
    public final void attachToView(ItemListView<Course> view) {
        this.view = (ItemListActivity) view;
    }

    @Override
    public final void detachFromView() {
        this.view = null;
        // Disposing the pending subscriptions here keeps a late response from touching the nulled
        // view.
        this.disposables.clear();
    }

    @Override
    public final String getTitle() {
        return Solmerix.getContext().getString(R.string.profile_row_teaching_title);
    }

    @Override
    public final void loadItems() {
        if (this.canLoad) {
            this.view.showLoading();
            this.canLoad = false;
            GetTeachingCoursesForAuthor getTeachingCoursesForAuthor = new GetTeachingCoursesForAuthor(user);
            int apiPage = this.page + 1;
            UserCourseApi api = new UserCourseApi(UserCourseApi.Service.class);
            // Filter, sort order and page size come from the use case rather than being fixed
            // here, so changing that use case changes what this request asks for.
            api.filter = getTeachingCoursesForAuthor.filter;
            api.sortBy = getTeachingCoursesForAuthor.sortBy;
            api.pageSize = getTeachingCoursesForAuthor.pageSize;
            // The user passed to the constructor is read back through the use case, so its
            // username selects whose teaching courses are listed.
            Single<List<Course>> single = api.index(getTeachingCoursesForAuthor.user.username, apiPage).subscribeOn(this.schedulerProvider.getIo()).observeOn(AndroidSchedulers.mainThread());
            // Consumers 0 and 1 share this presenter. The subscription is tracked in disposables
            // so detachFromView can cancel it.
            single.subscribe(new CompactSingleObserver<List<Course>>(this.disposables, new TeachingCoursesListConsumer(this, 0), new TeachingCoursesListConsumer(this, 1)));
        }
    }
}
