/*
 * Base screen that pages through users returned by a subclass's fetchUsers, drops users stored as
 * hidden USER entities, and appends the rest to a list shared with a UserListAdapter. The first
 * page loads in onCreate; later pages load when the scroll listener fires while hasMore is true,
 * and clearing hasMore before that load keeps scrolling from starting a second one until the
 * result sets it again. onPause disposes the running request and remembers whether one was in
 * flight, so onResume can start it again. Subclasses supply the fetch, the screen title and the
 * empty-state subtitle.
 */
package com.solmerix.Solmerix.client.user_list.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity;
import com.solmerix.Solmerix.client.user_list.adapter.UserListAdapter;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntityDAO;
import com.solmerix.Solmerix.util.view.recycler_view.PaginationRecyclerViewOnScrollListener;
import com.solmerix.skillshareapi.api.models.user.User;
import com.solmerix.skillshareapi.reporting.ReportableType;
import com.solmerix.skillsharecore.utils.rx.Rx2;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Common class for activities that show a list of students
 */
public abstract class UserListActivity extends BaseActivity {
    /**
     * Must emit a List of User; loadUsers casts the result. The Single is built again on every
     * loadUsers call, so it can read page and offset as they are then.
     */
    public abstract Single fetchUsers();

    public abstract String getScreenTitle();

    public abstract String getNoProjectsSubtitle();

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public TextView titleView;
    public View loadingView;
    public View noStudentsView;

    public final Rx2.AsyncSchedulerProvider schedulerProvider =
            new Rx2.AsyncSchedulerProvider();

    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts at 1 and advances only after a page succeeds.
     */
    public int page = 1;
    public final ArrayList users = new ArrayList();
    public boolean hasMore = true;
    /**
     * True from the start of loadUsers until its chain succeeds or fails; onPause reads it to
     * decide on a reload.
     */
    private boolean loading = false;
    private boolean reloadOnResume = false;
    public final HiddenEntityDAO hiddenEntityDao;
    /**
     * Number of users dropped from the last page as hidden; the hasMore check subtracts it from
     * the page size.
     */
    public int offset = 0;
    public int numberOfUsers;
    public int userId;
    public UserListAdapter adapter;

    public UserListActivity() {
        SolmerixDatabase db = SolmerixDatabase.getInstance(Solmerix.getContext());
        // Queried from visibleUsers, which runs on the scheduler given to subscribeOn, not on the
        // main thread.
        this.hiddenEntityDao = db.hiddenEntityDao();
    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Intent intent = getIntent();
        this.numberOfUsers = intent.getIntExtra("USER_LIST_ACTIVITY_NUMBER_OF_USERS",
                0);
        this.userId = intent.getIntExtra("USER_LIST_USERNAME", 0);
        setContentView(R.layout.activity_user_list);
        toolbar = findViewById(R.id.action_bar);
        recyclerView = findViewById(R.id.list);
        titleView = findViewById(R.id.title);
        loadingView = findViewById(R.id.loading);
        noStudentsView = findViewById(R.id.no_students);

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        titleView.setText(getScreenTitle());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        UserListAdapter adapter = new UserListAdapter();
        // The adapter keeps this same list object, so users.addAll in loadUsers changes what it
        // shows, and notifyDataSetChanged then redraws.
        adapter.users = users;
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // Near the end of the list the next page loads, once, while the server may have more.
        recyclerView.addOnScrollListener(
                new PaginationRecyclerViewOnScrollListener(5, (Consumer<Integer>) remaining -> {
                    if (hasMore) {
                        hasMore = false;
                        loadUsers();
                    }
                })
        );

        // The expected count from the intent, not fetched data, decides the empty state: above
        // zero hides the no-students view, otherwise it stays and gets the subclass's subtitle.
        if (numberOfUsers > 0) {
            noStudentsView.setVisibility(View.GONE);
        } else {
            TextView noProjectsSubtitle = findViewById(R.id.no_projects_subtitle);
            String noProjectsSubTitle = getNoProjectsSubtitle();
            noProjectsSubtitle.setText(noProjectsSubTitle);
        }

        // In onCreate the users list is still empty, so this hides the loading view only when zero
        // users are expected; otherwise it stays until the first fetch ends.
        if (numberOfUsers == 0 || adapter.users.size() > 0) {
            loadingView.setVisibility(View.GONE);
        }

        // The first page is requested even when zero users are expected.
        loadUsers();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Disposing a pending Single skips doOnTerminate, so loading stays true and the loading
        // view stays shown until the restart in onResume finishes.
        reloadOnResume = loading;
        disposables.clear();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an interrupted load is restarted; pages already appended are not fetched again.
        if (reloadOnResume) {
            reloadOnResume = false;
            loadUsers();
        }
    }

    /**
     * Builds a new chain on each call. It fetches users, drops the ones blocked as USER entities,
     * hides the loading view when the fetch ends, and appends the page to the list.
     */
    public final void loadUsers() {
        Single<Object> fetchUsersSingle = fetchUsers();
        loading = true;
        disposables.add(fetchUsersSingle
                .flatMap(fetched -> Single.fromCallable(() -> visibleUsers((List<User>) fetched)))
                .subscribeOn(schedulerProvider.subscribeOn())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                    loading = false;
                    loadingView.setVisibility(View.GONE);
                })
                .subscribe(list -> {
                    users.addAll(list);
                    adapter.notifyDataSetChanged();
                    page++;
                    // Assumes 20 users per server page: a page of 20 with 3 hidden leaves 17 kept,
                    // offset 3, and 17 equals 20 - 3, so more is expected; a page of 15 with none
                    // hidden stops paging.
                    hasMore = list.size() == 20 - offset;
                }, error -> hasMore = true));
    }

    /** The page without the users the viewer blocked; offset counts the ones dropped. */
    private List<User> visibleUsers(List<User> fetched) {
        // The hidden list is read once per page, then each fetched user is compared to every
        // hidden entry.
        List<HiddenEntity> hidden = hiddenEntityDao.getByType(ReportableType.USER.name());
        // Reset on every page, so offset counts only the users dropped from this page.
        offset = 0;
        List<User> kept = new ArrayList<>();
        for (User user : fetched) {
            boolean blocked = false;
            for (HiddenEntity hiddenEntity : hidden) {
                if (hiddenEntity.entityId.equals(user.uid)) {
                    blocked = true;
                    break;
                }
            }
            if (blocked) {
                offset++;
            } else {
                kept.add(user);
            }
        }
        return kept;
    }
}
