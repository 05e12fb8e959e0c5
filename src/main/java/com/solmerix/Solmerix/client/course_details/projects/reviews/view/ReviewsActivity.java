/*
 * Lists a course's reviews one page at a time. onCreate reads the counts and sku from the launch
 * intent and builds the adapter over this activity's reviews list. It also registers
 * ReviewCallbackListeners for author and report actions, and starts the first load when the review
 * count is above zero. loadReviews requests the next page on the io scheduler, maps it with
 * DiscussionPageMapper, delivers it on the main thread, runs ReceiverIndexTask afterwards and
 * hands the outcome to two ReviewsLoadCallbacks. A scroll listener asks for further pages. onPause
 * drops pending work and onResume restarts a load that was interrupted.
 */
package com.solmerix.Solmerix.client.course_details.projects.reviews.view;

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
import com.solmerix.Solmerix.client.common.stitch.component.block.row.DiscussionPageMapper;
import com.solmerix.Solmerix.client.common.stitch.component.space.vertical_list.ReceiverIndexTask;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity;
import com.solmerix.Solmerix.client.course_details.projects.reviews.adapter.ReviewsRecyclerViewAdapter;
import com.solmerix.Solmerix.client.report.ReportViewLogic;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntityDAO;
import com.solmerix.Solmerix.core_library.usecase.report.ReportContent;
import com.solmerix.Solmerix.util.view.recycler_view.PaginationRecyclerViewOnScrollListener;
import com.solmerix.skillshareapi.api.services.review.CourseReviewsApi;
import com.solmerix.skillsharecore.utils.rx.Rx2;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleDoAfterTerminate;
import io.reactivex.internal.operators.single.SingleFlatMap;

import java.util.ArrayList;

import listeners.ReviewCallbackListener;
import listeners.ReviewsLoadCallback;

public class ReviewsActivity extends BaseActivity {
    public static final int DEFAULT_REVIEWS_TYPE = 0;

    /**
     * Read from the "sku" extra, defaulting to 0, and passed to each reviews request.
     */
    public int sku;

    // ui
    public ReviewsRecyclerViewAdapter adapter;
    public View loadingView;

    // data
    public final Rx2.AsyncSchedulerProvider schedulerProvider = new Rx2.AsyncSchedulerProvider();
    public final CourseReviewsApi reviewsApi = new CourseReviewsApi(CourseReviewsApi.Service.class);
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The same list the adapter shows; reviews must be added here to appear on screen.
     */
    public final ArrayList reviews = new ArrayList();
    /**
     * loadReviews asks for page + 1, so with 0 the first request is for page 1.
     */
    public int page = 0;
    /**
     * While false, scrolling near the end starts no further loads.
     */
    public boolean hasMorePages = true;

    public final ReportContent reportContent = new ReportContent();
    public final ReportViewLogic reportViewLogic = ReportViewLogic.INSTANCE;
    public final HiddenEntityDAO hiddenEntityDao = SolmerixDatabase.getInstance(Solmerix.getContext()).hiddenEntityDao();
    public int loadedCount = 0;
    /**
     * Set in onPause when a load was in progress, and used once by onResume.
     */
    private boolean reloadOnResume = false;

    /**
     * loadReviews sets the page and size again before every request, so these starting values
     * never reach a request made through it.
     */
    public ReviewsActivity() {
        reviewsApi.page(1);
        reviewsApi.pageSize(10);
    }

    /**
     * The reviews of a class as its About tab opens them, with the extras the Lessons tab's
     * review header sets.
     */
    public static Intent getLaunchIntent(Context context, Course course) {
        // These keys must match the ones onCreate reads; a missing extra becomes 0 there.
        return new Intent(context, ReviewsActivity.class)
                .putExtra("reviews", course.numReviews)
                .putExtra("positive", course.numPositiveReviews)
                .putExtra("sku", course.sku);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews);

        // view
        Toolbar toolbar = findViewById(R.id.action_bar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setContentInsetStartWithNavigation(0); // remove extra indent for icon
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // data
        int reviewsCount = getIntent().getIntExtra("reviews", 0);
        int positiveCount = getIntent().getIntExtra("positive", 0);
        // A missing "reviews" extra gives 0, which skips loading and leaves the list empty.
        sku = getIntent().getIntExtra("sku", 0);

        TextView title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.lessons_tab_legacy_review_title));
        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReviewsRecyclerViewAdapter(this, reviewsCount, positiveCount, reviews);
        adapter.authorCallbacks.add(new ReviewCallbackListener(this, 0));
        adapter.reportCallbacks.add(new ReviewCallbackListener(this, 1));
        recyclerView.setAdapter(adapter);
        // Near the end of the list the next page loads, one request at a time, while pages remain.
        recyclerView.addOnScrollListener(new PaginationRecyclerViewOnScrollListener(3, remaining -> {
            // A visible loadingView marks a load in progress, so only one request runs at a time.
            // The lambda reads the loadingView field when it is called, after onCreate has
            // assigned it below.
            if (hasMorePages && loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
                loadReviews();
            }
        }));

        loadingView = findViewById(R.id.loading);
        View noReviewsView = findViewById(R.id.no_reviews);
        // With no reviews, no request is sent, and noReviewsView keeps whatever visibility the
        // layout gives it.
        if (reviewsCount > 0) {
            noReviewsView.setVisibility(View.GONE);
            loadReviews();
        }
        else {
            loadingView.setVisibility(View.GONE);
            // The list is empty here, so the adapter reports zero items and shows no header.
            adapter.notifyDataSetChanged();
        }
    }

    public final void loadReviews() {
        // From the last page number: page 0 requests 1, page 2 requests 3.
        int nextPage = page + 1;
        reviewsApi.page(nextPage);
        reviewsApi.pageSize(20);
        Single reviewsForCourse = reviewsApi.getReviewsForCourse(sku);
        // The API request and mapping run on the io scheduler; results are observed on the main
        // thread so the callbacks can touch views.
        Single observed = new SingleFlatMap<>(reviewsForCourse, (Function) new DiscussionPageMapper(this, 9))
                    .subscribeOn(schedulerProvider.getIo())
                    .observeOn(AndroidSchedulers.mainThread());
        // ReceiverIndexTask runs after the request ends, whether it succeeded or failed.
        Single single = new SingleDoAfterTerminate<>(observed, new ReceiverIndexTask(this, 11));

        // The observer is given the container that onPause clears.
        CompactSingleObserver observer = new CompactSingleObserver(disposables,

                new ReviewsLoadCallback(this, 2),
                new ReviewsLoadCallback(this, 3));
        single.subscribe(observer);
    }

    @Override
    public final void onPause() {
        // If a load is showing, clearing the disposables below drops it, so onResume has to
        // request again.
        reloadOnResume = loadingView.getVisibility() == View.VISIBLE;
        disposables.clear();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (reloadOnResume) {
            // Cleared before loading so each pause causes at most one reload.
            reloadOnResume = false;
            loadReviews();
        }
    }

    public static class ReviewsData {

    }

    /**
     * Filled by ReviewActionListener with the review id and author uid as strings, and passed to
     * the report callbacks.
     */
    public static class ReportData {
        public String reviewId;
        public String userId;
    }
}
