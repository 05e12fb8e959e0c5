package com.solmerix.Solmerix.client.user_list.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.layout.b;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.stitch.component.block.row.DiscussionPageMapper;
import com.solmerix.Solmerix.client.common.stitch.component.space.vertical_list.ReceiverIndexTask;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity;
import com.solmerix.Solmerix.client.course_details.projects.projects.view.ActionClickListener;
import com.solmerix.Solmerix.client.user_list.adapter.UserListAdapter;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntityDAO;
import com.solmerix.Solmerix.util.view.recycler_view.PaginationRecyclerViewOnScrollListener;
import com.solmerix.skillsharecore.utils.rx.Rx2;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleDoOnTerminate;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.util.ArrayList;

/**
 * Common class for activities that show a list of students
 */
public abstract class UserListActivity extends BaseActivity {
    /**
     * Called again on every loadUsers call. Each call must return a fresh Single for the current
     * state.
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
    public int page = 1;
    /**
     * The adapter shares this list rather than a copy, so anything added here is what the list
     * shows.
     */
    public final ArrayList users = new ArrayList();
    public boolean hasMore = true;
    public final HiddenEntityDAO hiddenEntityDao;
    public int offset = 0;
    public int numberOfUsers;
    public int userId;
    public UserListAdapter adapter;

    /**
     * The constructor runs before onCreate, so the DAO comes from the application context, not
     * this activity.
     */
    public UserListActivity() {
        SolmerixDatabase db = SolmerixDatabase.getInstance(Solmerix.getContext());
        this.hiddenEntityDao = db.hiddenEntityDao();
    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Intent intent = getIntent();
        // A missing extra gives 0. That leaves the empty view visible and hides the loading view
        // below.
        this.numberOfUsers = intent.getIntExtra("USER_LIST_ACTIVITY_NUMBER_OF_USERS",
                0);
        // The int extra under this key is stored as userId, with 0 when it is absent.
        this.userId = intent.getIntExtra("USER_LIST_USERNAME", 0);
        setContentView(R.layout.activity_user_list);
        toolbar = findViewById(R.id.action_bar);
        recyclerView = findViewById(R.id.list);
        titleView = findViewById(R.id.title);
        loadingView = findViewById(R.id.loading);
        noStudentsView = findViewById(R.id.no_students);

        // The toolbar title is left blank because the screen title goes into titleView.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setNavigationOnClickListener(
                new ActionClickListener(this, 8)
        );

        titleView.setText(getScreenTitle());

        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        UserListAdapter adapter = new UserListAdapter();
        adapter.users = users;
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.j(
                new PaginationRecyclerViewOnScrollListener(5,
                        new b(this,3))
        );

        // With a positive count the empty view is hidden. Otherwise it stays visible and shows the
        // subtitle from the subclass.
        if (numberOfUsers > 0) {
            noStudentsView.setVisibility(View.GONE);
        } else {
            TextView noProjectsSubtitle = findViewById(R.id.no_projects_subtitle);
            String noProjectsSubTitle = getNoProjectsSubtitle();
            noProjectsSubtitle.setText(noProjectsSubTitle);
        }

        // On a new instance the shared list is still empty here. So at this point the loading view
        // is hidden only when the count is zero.
        if (numberOfUsers == 0 || adapter.users.size() > 0) {
            loadingView.setVisibility(View.GONE);
        }

        // The first load runs even when the count is zero.
        loadUsers();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home item triggers back navigation, but the item is still passed on to the
        // superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        disposables.d();
        super.onPause();
    }

    /**
     * Builds a new chain on each call. It fetches users, flat-maps the result through
     * DiscussionPageMapper, passes it through the scheduler steps, adds the terminate task, and
     * subscribes an observer tied to disposables.
     */
    public final void loadUsers() {
        Single fetchUsersSingle = fetchUsers();
        Function fetchUsersFunction = new DiscussionPageMapper(this, 4);
        SingleFlatMap observableFetchUsers = new SingleFlatMap(
                fetchUsersSingle, fetchUsersFunction
        );
        Single observableFetchUsersOnAsyncScheduler =
                observableFetchUsers.g(schedulerProvider.subscribeOn());
        // This cast only holds while the call returns RxJava's SingleObserveOn for the main-thread
        // scheduler.
        SingleObserveOn observableFetchUsersOnAndroid = (SingleObserveOn)
                observableFetchUsersOnAsyncScheduler.d(AndroidSchedulers.mainThread());
        ReceiverIndexTask loadUsersTask = new ReceiverIndexTask(this, 9);
        // SingleDoOnTerminate runs the task just before either success or error reaches the
        // observer, so it runs on both paths.
        SingleDoOnTerminate fetchUsersTask = new SingleDoOnTerminate(
                observableFetchUsersOnAndroid, loadUsersTask
        );
        androidx.activity.compose.a_2 receiveUsers = new androidx.activity.compose.a_2(
                this,27
        );
        // The observer is given the composite disposable, which ties this subscription to the
        // activity's disposables.
        CompactSingleObserver fetchUsersObserver = new
                CompactSingleObserver(
                        disposables,
                receiveUsers,
                null,
                null,
                null,
                28
        );
        fetchUsersTask.a(fetchUsersObserver);
    }
}
