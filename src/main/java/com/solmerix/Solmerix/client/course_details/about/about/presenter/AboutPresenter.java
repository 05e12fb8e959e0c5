/*
 * Loads the four sections of a course's about screen in parallel: featured projects, testimonials,
 * students and related courses. Each request runs on the io scheduler and is observed on the
 * Android main thread. The view is filled only once every section has reported. attachToView must
 * run before loadContent, because it sets the view reference and the subscription container that
 * loading uses. loadContent resets the per-load flags, and each ContentLoadSubscriber checks them
 * when its stream completes so that the view receives the content at most once per load. Click
 * handlers only forward to view navigation. The offline retry calls registered reload listeners
 * instead of loading again itself.
 */
package com.solmerix.Solmerix.client.course_details.about.about.presenter;

import com.solmerix.Solmerix.application.NetworkStateObserver;
import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.presenter.Presenter;
import com.solmerix.Solmerix.client.course_details.about.about.view.AboutView;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.Project;
import com.solmerix.Solmerix.core_library.model.Review;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.Solmerix.util.network.NetworkManager;
import com.solmerix.Solmerix.util.rx.RxUtils;
import com.solmerix.skillsharecore.utils.CollectionUtil;
import com.solmerix.skillsharecore.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AboutPresenter implements Presenter<AboutView> {
    /**
     * Page size passed to the featured projects request.
     */
    public static final int NUMBER_OF_FEATURED_PROJECTS = 3;
    /**
     * Page size passed to the testimonials request.
     */
    public static final int NUMBER_OF_FEATURED_REVIEWS = 1;

    /**
     * Held weakly, so the presenter does not keep the view alive; getView returns null once the
     * view has been collected.
     */
    private WeakReference<AboutView> viewRef;
    private CompositeSubscription subscriptions;

    private Course course;
    /**
     * Package-private results, written by the onNext handlers and read only when the content is
     * delivered.
     */
    List<Project> featuredProjects;
    List<Review> reviews;
    List<Author> students;
    List<Course> relatedCourses;

    /**
     * These defaults come from the application at construction; setNetworkStateObserver and
     * setSessionManager replace them.
     */
    private NetworkStateObserver networkStateObserver = NetworkManager.getInstance(Solmerix.getContext());
    private SessionManager sessionManager = Solmerix.getSessionManager();

    /**
     * Each flag turns true in its stream's onNext; all four must be true before delivery.
     */
    boolean projectsLoaded = false;
    boolean reviewsLoaded = false;
    boolean studentsLoaded = false;
    boolean relatedCoursesLoaded = false;
    /**
     * Guards against delivering the same load to the view twice.
     */
    private boolean contentDelivered = false;

    /**
     * Called with null by onOfflineRetryButtonClicked; the reload itself happens in whoever
     * registered.
     */
    private List<Callback<Void>> reloadListeners = new ArrayList<>();
    @Override
    public void attachToView(AboutView view) {
        viewRef = new WeakReference<>(view);
        // A fresh container on each attach, so subscriptions from an earlier view are not reused.
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void detachFromView() {
        // clear unsubscribes every pending request but leaves the container usable, so a later
        // loadContent can still add to it.
        subscriptions.clear();
    }

    public void setNetworkStateObserver(NetworkStateObserver networkStateObserver) {
        this.networkStateObserver = networkStateObserver;
    }

    public void setSessionManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    private AboutView getView() {
        return viewRef.get();
    }

    public void loadContent(Course course) {
        // Reset so this load can deliver once. Earlier requests are dropped and the loaded flags
        // start false again.
        subscriptions.clear();
        this.projectsLoaded = false;
        this.reviewsLoaded = false;
        this.studentsLoaded = false;
        this.relatedCoursesLoaded = false;
        this.contentDelivered = false;
        this.course = course;

        // When there is no network, the offline view is shown and nothing is requested; recovery
        // goes through the retry button.
        getView().showOfflineView(!networkStateObserver.isNetworkAvailable());

        if(networkStateObserver.isNetworkAvailable()) {
            loadContentForCourseInternal(course);
        }
    }

    protected void loadContentForCourseInternal(Course course) {
        // The spinner is turned on before the null check, so a null course leaves it showing with
        // no requests made.
        getView().showLoading(true);

        if (course == null) {
            return;
        }

        subscriptions.add(getLoadFeaturedProjectsForCourseObservable(course)
                .subscribe(new ContentLoadSubscriber<List<Project>>() {
                    @Override
                    public void onNext(List<Project> featuredProjects) {
                        // The flag is set in onNext before the base subscriber's onCompleted runs
                        // its delivery check, so this stream counts by the time it completes.
                        super.onNext(featuredProjects);
                        AboutPresenter.this.featuredProjects = featuredProjects;
                        AboutPresenter.this.projectsLoaded = true;
                    }
                }));

        subscriptions.add(getTestimonialsForCourseObservable(course)
                .subscribe(new ContentLoadSubscriber<List<Review>>() {
            @Override
            public void onNext(List<Review> reviews) {
                super.onNext(reviews);
                AboutPresenter.this.reviews = reviews;
                AboutPresenter.this.reviewsLoaded = true;
            }
        }));

        subscriptions.add(getStudentsForCourseObservable(course).subscribe(new ContentLoadSubscriber<List<Author>>() {
            @Override
            public void onNext(List<Author> students) {
                super.onNext(students);
                AboutPresenter.this.students = students;
                AboutPresenter.this.studentsLoaded = true;
            }
        }));

        // These overrides only delegate to ContentLoadSubscriber, so the related courses stream
        // takes part in the same delivery check.
        subscriptions.add(getRelatedCoursesForCourseObservable(course).subscribe(new ContentLoadSubscriber<List<Course>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(List<Course> relatedCourses) {
                super.onNext(relatedCourses);
                AboutPresenter.this.relatedCourses = relatedCourses;
                AboutPresenter.this.relatedCoursesLoaded = true;
            }
        }));

        // The download link is set independently of the four requests and is skipped when webURL
        // is empty.
        if (!StringUtil.isEmpty(course.webURL)) {
            getView().setDownloadExtrasUrl(course.webURL);
        }
    }

    /**
     * Requests projects for the course's sku as seen by the current author, at most
     * NUMBER_OF_FEATURED_PROJECTS (3) per page.
     */
    protected Observable<List<Project>> getLoadFeaturedProjectsForCourseObservable(Course course) {
        return SolmerixSdk.Projects
                .getCourseProjectForAuthor(sessionManager.getCurrentAuthor())
                .withPageSize(NUMBER_OF_FEATURED_PROJECTS)
                .givenSku(course.sku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected Observable<List<Review>> getTestimonialsForCourseObservable(Course course) {
        return SolmerixSdk.Courses
                .getTestimonials()
                .withPageSize(NUMBER_OF_FEATURED_REVIEWS)
                .forCourse(course)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Students are fetched at a page size of 12.
     */
    protected Observable<List<Author>> getStudentsForCourseObservable(Course course) {
        return SolmerixSdk.Courses
                .getStudents()
                .withPageSize(12)
                .forCourse(course)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected Observable<List<Course>> getRelatedCoursesForCourseObservable(Course course) {
        // Related courses are fetched at a page size of 3 through list(1).
        return SolmerixSdk.Courses
                .getRelatedCoursesForCourse(course)
                .withPageSize(3)
                .list(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Notifies - button associated with teacher is clicked.
     */
    public void onTeacherClicked(Author teacher) {
        getView().showProfileForAuthorWithUsername(teacher.username);
    }

    /**
     * Notifies - project is clicked.
     */
    public void onProjectClicked(Project project) {
        getView().showDetailsForProject(project);
    }

    /**
     * Notifies - see all button in projects row is clicked.
     */
    public void onProjectsRowSeeAllButtonClicked() {
        getView().showProjectsListForCourse(course);
    }

    public void onReviewerClicked(Author reviewer) {
        getView().showProfileForAuthorWithUsername(reviewer.username);
    }

    /**
     * Notifies - see all reviews button is clicked.
     */
    public void onReviewsRowSeeAllButtonClicked() {
        getView().showReviewsListForCourse(course);
    }

    /**
     * Notifies - see all button in students row is clicked.
     */
    public void onStudentsRowSeeAllClicked() {
        getView().showStudentsListForCourse(course);
    }

    /**
     * Notifies - student is clicked.
     */
    public void onStudentClicked(Author student) {
        getView().showProfileForAuthorWithUsername(student.username);
    }

    /**
     * Notifies - related course is clicked.
     */
    public void onRelatedCourseClicked(Course relatedCourse) {
        // Opens the related course by its sku and huge image.
        getView().showCourseDetails(relatedCourse.sku, relatedCourse.imageHuge);
    }

    /**
     * Notifies - related course is clicked.
     */
    public void onRelatedCourseClicked(int courseId, String imageUrl) {
        // The same as the Course overload, for callers that hold only the id and image URL.
        getView().showCourseDetails(courseId, imageUrl);
    }

    /**
     * Notifies - offline retry button is clicked.
     */
    public void onOfflineRetryButtonClicked() {
        // When still offline, nothing happens and the offline view stays on screen.
        if (networkStateObserver.isNetworkAvailable()) {
            getView().showOfflineView(false);
            getView().showLoading(true);
            for(Callback<Void> listener : reloadListeners) {
                listener.onResult(null);
            }
        }
    }

    public void addOnReloadListener(Callback<Void> reloadListener) {
        reloadListeners.add(reloadListener);
    }

    public void removeAllReloadListeners() {
        reloadListeners.clear();
    }

    /**
     * An inner class, so each instance reads and writes the loaded flags of the enclosing
     * presenter.
     */
    class ContentLoadSubscriber<T> extends RxUtils.CompactSubscriber<T> {
        @Override
        public void onCompleted() {
            super.onCompleted();

            // Every stream reaches this check when it completes, and only the last one finds all
            // four flags true. For example, if projects, reviews and students finish first, the
            // related courses completion delivers the content and sets contentDelivered.
            if (!contentDelivered && course != null &&
                    projectsLoaded && reviewsLoaded && studentsLoaded && relatedCoursesLoaded) {
                contentDelivered = true;
                notifyViewContentLoaded(course, reviews, students, relatedCourses, featuredProjects);
            }
        }

        protected void notifyViewContentLoaded(Course course,
                                               List<Review> reviews,
                                               List<Author> students,
                                               List<Course> relatedCourses,
                                               List<Project> featuredProjects) {
            AboutPresenter.this.getView().showLoading(false);

            // The title follows course.numProjects, not the size of the fetched list. With
            // numProjects 7, the plural title shows 7 while the row holds at most 3 projects.
            if (course.numProjects == 0) {
                AboutPresenter.this.getView().showProjectsRowEmptyTitle();
                AboutPresenter.this.getView().showProjectsRowEmptyView();
            } else if (course.numProjects == 1){
                AboutPresenter.this.getView().showProjectsRowSingularTitle(course.numProjects);
                AboutPresenter.this.getView().setProjectsRowContent(featuredProjects);
            } else {
                AboutPresenter.this.getView().showProjectsRowPluralTitle(course.numProjects);
                AboutPresenter.this.getView().setProjectsRowContent(featuredProjects);
            }
            AboutPresenter.this.getView().showProjectsRow(true);

            // Whether the row shows content depends on the fetched list, while the title below
            // depends on numReviews, so the two can differ.
            if(CollectionUtil.isEmpty(reviews)) {
                AboutPresenter.this.getView().showReviewsRowEmptyView();
            } else {
                AboutPresenter.this.getView().setReviewsRowContent(reviews);
            }


            if(course.numReviews == 0) {
                AboutPresenter.this.getView().showReviewsRowEmptyTitle();
                // The see-all button is hidden only when the course has no reviews at all.
                AboutPresenter.this.getView().showReviewsSeeAllButton(false);
            } else {
                AboutPresenter.this.getView().showReviewsRowPercentPositiveReviewsTitle(course.getPercentageOfPositiveReviews());
            }


            // With numReviews 0 and no fetched review, the no-reviews message is chosen. With
            // numReviews 4 and no fetched review, the no-written-reviews message is chosen
            // instead.
            if(course.numReviews == 0 && CollectionUtil.isEmpty(reviews)) {
                AboutPresenter.this.getView().setReviewsRowEmptyViewNoReviewsMessage();
            } else if (CollectionUtil.isEmpty(reviews)) {
                AboutPresenter.this.getView().setReviewsRowEmptyViewNoWrittenReviewsMessage();
            }

            AboutPresenter.this.getView().showReviewsRow(true);

            // As with projects, the title and the empty state come from numStudents, not from the
            // fetched list.
            if (course.numStudents == 0) {
                AboutPresenter.this.getView().showStudentsRowEmptyView();
                AboutPresenter.this.getView().showStudentsRowEmptyTitle();
            } else if (course.numStudents == 1){
                AboutPresenter.this.getView().setStudentsRowContent(students);
                AboutPresenter.this.getView().showStudentsRowSingularTitle(course.numStudents);
            } else {
                AboutPresenter.this.getView().setStudentsRowContent(students);
                AboutPresenter.this.getView().showStudentsRowPluralTitle(course.numStudents);
            }
            AboutPresenter.this.getView().showStudentsRow(true);

            // Only a non-null empty list shows the empty view; a null list goes to
            // setRelatedCoursesRowContent.
            if (relatedCourses != null && relatedCourses.size() == 0) {
                AboutPresenter.this.getView().showRelatedCoursesRowEmptyView();
            } else {
                AboutPresenter.this.getView().setRelatedCoursesRowContent(relatedCourses);
            }
            AboutPresenter.this.getView().showRelatedCoursesRow(true);
        }
    }
}
