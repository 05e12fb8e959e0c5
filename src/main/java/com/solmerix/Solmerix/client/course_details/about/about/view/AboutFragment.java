/*
 * Shows a course's About tab: the fragment inflates one layout holding projects, reviews, students
 * and related-courses rows plus loading and offline views, and routes the row clicks to an
 * AboutPresenter. The presenter is attached in onAttach and detached in onDetach. While attached,
 * it drives the screen by calling back into the AboutView methods here, which toggle rows, set
 * titles and content, or start other activities. A course given by setCourse is loaded once a view
 * exists, either at once or when onCreateView first inflates. Views are fetched through the inner
 * ViewHolder, which keeps each found view in a field.
 */
package com.solmerix.Solmerix.client.course_details.about.about.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.component.author.collection_row.StudentCollectionRowView;
import com.solmerix.Solmerix.client.common.component.common.text_view.CustomTextView;
import com.solmerix.Solmerix.client.common.component.course.row.related.RelatedCoursesRowView;
import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView;
import com.solmerix.Solmerix.client.common.component.project.collection_row.ProjectCollectionRow;
import com.solmerix.Solmerix.client.common.component.review.row.ReviewsRowView;
import com.solmerix.Solmerix.client.common.view.base_fragment.BaseFragment;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.client.course_details.about.about.presenter.AboutPresenter;
import com.solmerix.Solmerix.client.course_details.projects.projects.presenter.ProjectsViewModel;
import com.solmerix.Solmerix.client.course_details.projects.projectsList.view.ProjectsListActivity;
import com.solmerix.Solmerix.client.course_details.projects.reviews.view.ReviewsActivity;
import com.solmerix.Solmerix.client.course_details.about.students.view.StudentListActivity;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.profile.view.ProfileActivity;
import com.solmerix.Solmerix.client.project.ProjectDetailActivity;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.Project;
import com.solmerix.Solmerix.core_library.model.Review;
import com.solmerix.Solmerix.util.NumberUtilKt;
import com.solmerix.Solmerix.util.application.Callback;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class AboutFragment extends BaseFragment implements AboutView, CourseDetailsActivity.TabFragment {

    /**
     * Single layout inflated by onCreateView; its IDs are the ones the ViewHolder looks up.
     */
    public static final int LAYOUT = R.layout.fragment_course_details_about;

    /**
     * Created with the fragment rather than in onCreateView, so the same presenter serves a reused
     * view; it is attached to this view only between onAttach and onDetach.
     */
    AboutPresenter presenter = new AboutPresenter();
    /**
     * Null until the first onCreateView; every row method without an isAdded check needs it to be
     * set.
     */
    private ViewHolder viewHolder;
    /**
     * Kept across onCreateView calls so the same view tree, with the listeners already bound to
     * it, is returned again.
     */
    private View rootView;
    /**
     * Course handed in by setCourse; only the first inflation reads and clears it.
     */
    private Course pendingCourse;

    /**
     * Sets a null arguments bundle: the course arrives afterwards through setCourse, not through
     * arguments.
     */
    public static AboutFragment newInstance() {
        AboutFragment aboutFragment = new AboutFragment();
        Bundle args = null;
        aboutFragment.setArguments(args);
        return aboutFragment;
    }

    @Override public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching here, before onCreateView, lets the presenter call back into this view as soon
        // as loadContent runs from onCreateView.
        presenter.attachToView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the already inflated view, detaching it from its previous parent first.
        if (rootView != null) {
            // A reused view may still be a child of the container from an earlier creation, and
            // Android throws IllegalStateException when adding a view that already has a parent,
            // so it is removed first.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(rootView);
            }
            return rootView;
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(LAYOUT, container, false);
        viewHolder = new ViewHolder(rootView);

        // Listeners are bound only on first inflation; the early return above keeps them on the
        // reused view.
        viewHolder.getOfflineView().setOnRetryListener(presenter::onOfflineRetryButtonClicked);
        viewHolder.getOfflineView().setOfflineTip(getString(R.string.pro_tip_offline_class));

        viewHolder.getProjectsRow().setOnRowActionButtonClickListener(v -> presenter.onProjectsRowSeeAllButtonClicked());

        // Reviewer and student clicks pass the clicked item on to the presenter along with the
        // event.
        viewHolder.getReviewsRow().setOnReviewerClickListner((v, reviewer) -> presenter.onReviewerClicked(reviewer));
        viewHolder.getReviewsRow().setOnSeeAllClickListener(v -> presenter.onReviewsRowSeeAllButtonClicked());

        viewHolder.getStudentsRow().setOnRowActionButtonClickListener(v -> presenter.onStudentsRowSeeAllClicked());
        viewHolder.getStudentsRow().setOnItemClickListener((v, student) -> presenter.onStudentClicked(student));

        viewHolder.getRelatedCoursesRow().setOnItemClickListener((v, course) -> presenter.onRelatedCourseClicked(course));

        // A course set before the view existed is loaded now.
        if (pendingCourse != null) {
            // viewHolder is assigned above, so view calls made during loadContent find the rows.
            presenter.loadContent(pendingCourse);
            pendingCourse = null;
        }
        return rootView;
    }

    @Override public void onDetach() {
        // Detached before super.onDetach so the presenter stops calling into a fragment that is
        // leaving its activity.
        presenter.detachFromView();
        super.onDetach();
    }

    /**
     * The course is always stored in pendingCourse; if the view already exists it is also loaded
     * at once. Before the view exists nothing loads, and a null course is stored but never loaded.
     */
    @Override public void setCourse(Course course) {
        pendingCourse = course;
        if (rootView != null && course != null) presenter.loadContent(course);
    }

    @Override public void addOnReloadListener(Callback<Void> callback) {
        presenter.addOnReloadListener(callback);
    }

    @Override public void removeAllOnReloadCourseListeners() {
        presenter.removeAllReloadListeners();
    }

    @Override public String getTitle() {
        // Uses the application's static resources instead of getString, which needs the fragment
        // attached to a context.
        return Solmerix.getStaticResources().getString(R.string.about_fragment_title);
    }

    @Override public void showLoading(boolean loading) {
        // The loading wheel has no getter: the found view is assigned back to the holder field
        // inside the expression, then its visibility is set.
        ViewHolder holder = viewHolder;
        (holder.loadingProgressWheel = holder.getView(holder.loadingProgressWheel,
                R.id.fragment_course_details_about_loading_progress_wheel))
                .setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override public void showOfflineView(boolean shouldShow) {
        ViewHolder holder = viewHolder;
        (holder.contentContainer = holder.getView(holder.contentContainer,
                R.id.fragment_course_details_about_content_container))
                .setVisibility(shouldShow ? View.GONE : View.VISIBLE);
        viewHolder.getOfflineView().setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override public void setDownloadExtrasUrl(String url) {
        // The URL is substituted into the string resource and the result is parsed as HTML, so
        // markup in the formatted text becomes spans; LinkMovementMethod makes taps on link spans
        // open them.
        viewHolder.getDownloadExtraText().setText(Html.fromHtml(
                getString(R.string.about_download_extra_content_text_with_link, url)));
        viewHolder.getDownloadExtraText().setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override public void showProfileForAuthorWithUsername(int username) {
        // The int is passed as-is to ProfileActivity, tagged as launched from course details.
        Intent intent = ProfileActivity.getLaunchIntent(getContext(), username,
                                                        ProfileActivity.LaunchedVia.COURSE_DETAILS);
        startActivity(intent);
    }

    @Override public void showProjectsRow(boolean shouldShow) {
        // Project-row methods return quietly when the fragment isn't added; the reviews, students
        // and related-courses methods have no such check and need the view to exist.
        if (isAdded()) viewHolder.getProjectsRow().setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override public void showProjectsRowEmptyView() {
        // Binding an empty list is how this row shows its empty state; setProjectsRowContent with
        // an empty list has the same effect.
        if (isAdded()) viewHolder.getProjectsRow().bindFeaturedProjects(new ArrayList<>());
    }

    @Override public void showProjectsRowEmptyTitle() {
        if (isAdded()) {
            viewHolder.getProjectsRow().setTitle(getString(R.string.about_featured_projects_row_title_empty));
        }
    }

    @Override public void setProjectsRowContent(List<Project> projects) {
        if (!isAdded()) return;
        // The row's cells take an image and a click: each project opens through the presenter.
        List<ProjectsViewModel.FeaturedProject> featuredProjects = new ArrayList<>();
        for (Project project : projects) {
            // Each lambda captures its own project, so a tap opens that cell's project;
            // Unit.INSTANCE is returned because the callback is a Kotlin function returning Unit.
            featuredProjects.add(new ProjectsViewModel.FeaturedProject(project.coverFull, () -> {
                presenter.onProjectClicked(project);
                return Unit.INSTANCE;
            }));
        }
        viewHolder.getProjectsRow().bindFeaturedProjects(featuredProjects);
    }

    @Override public void showProjectsRowSingularTitle(int numProjects) {
        if (isAdded()) {
            // The choice between singular and plural belongs to the caller; for example
            // numProjects 3 becomes the string "3" and fills the title's format placeholder.
            viewHolder.getProjectsRow().setTitle(
                    String.format(getString(R.string.about_featured_projects_row_title_singular),
                                  String.valueOf(numProjects)));
        }
    }

    @Override public void showProjectsRowPluralTitle(int numProjects) {
        if (isAdded()) {
            viewHolder.getProjectsRow().setTitle(
                    String.format(getString(R.string.about_featured_projects_row_title_plural),
                                  String.valueOf(numProjects)));
        }
    }

    @Override public void showProjectsListForCourse(Course course) {
        // Passes the sku and the course's project count, not the course object.
        startActivity(ProjectsListActivity.getLaunchIntent(getContext(), course.sku, course.numProjects));
    }

    @Override public void showDetailsForProject(Project project) {
        startActivity(ProjectDetailActivity.getLaunchIntent(getContext(), project,
                                                            ProjectDetailActivity.LaunchedVia.COURSE_DETAILS
        ));
    }

    @Override public void showReviewsRow(boolean shouldShow) {
        // The divider, the reviews row and the download-extras text share one visibility, so
        // hiding reviews also hides the download link text.
        ViewHolder holder = viewHolder;
        (holder.reviewsRowDivider = holder.getView(holder.reviewsRowDivider,
                R.id.fragment_course_details_reviews_row_divider))
                .setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        viewHolder.getReviewsRow().setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        viewHolder.getDownloadExtraText().setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override public void showReviewsRowEmptyView() {
        viewHolder.getReviewsRow().showEmptyView();
    }

    @Override public void setReviewsRowEmptyViewNoReviewsMessage() {
        // The two messages separate a course with no reviews from one whose reviews have no
        // written text; the caller picks which.
        viewHolder.getReviewsRow().setEmptyViewMessage(getString(R.string.about_featured_reviews_empty_text));
    }

    @Override public void setReviewsRowEmptyViewNoWrittenReviewsMessage() {
        viewHolder.getReviewsRow().setEmptyViewMessage(getString(R.string.about_featured_reviews_no_written_reviews_text));
    }

    @Override public void showReviewsRowEmptyTitle() {
        viewHolder.getReviewsRow().setTitle(getString(R.string.about_reviews_section_empty_title));
    }

    @Override public void setReviewsRowContent(List<Review> reviews) {
        viewHolder.getReviewsRow().setItems(reviews);
    }

    @Override public void showReviewsRowPercentPositiveReviewsTitle(int percentage) {
        // For example percentage 92 fills the title's placeholder as "92".
        viewHolder.getReviewsRow().setTitle(String.format(getString(R.string.about_reviews_section_title),
                                                          String.valueOf(percentage)));
    }

    @Override public void showReviewsSeeAllButton(boolean shouldShow) {
        viewHolder.getReviewsRow().showSeeAllButton(shouldShow);
    }

    @Override public void showReviewsListForCourse(Course course) {
        startActivity(ReviewsActivity.getLaunchIntent(getContext(), course));
    }

    @Override public void showStudentsRow(boolean shouldShow) {
        // Same inline lookup as showReviewsRow: the divider field is filled in place, then the
        // divider and the row get the same visibility.
        ViewHolder holder = viewHolder;
        (holder.studentsRowDivider = holder.getView(holder.studentsRowDivider,
                R.id.fragment_course_details_students_row_divider))
                .setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        viewHolder.getStudentsRow().setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override public void showStudentsRowEmptyView() {
        viewHolder.getStudentsRow().showEmptyView();
    }

    @Override public void showStudentsRowEmptyTitle() {
        viewHolder.getStudentsRow().setTitle(getString(R.string.about_featured_students_row_empty_title));
    }

    @Override public void setStudentsRowContent(List<Author> authors) {
        viewHolder.getStudentsRow().bindTo(authors);
    }

    @Override public void showStudentsRowSingularTitle(int count) {
        // Unlike the project titles, the count goes through the shared compact-number formatter
        // before it is put into the title.
        String abbreviatedCount = NumberUtilKt.formatCompactNumberDefault(count);
        String singularStringText = getString(R.string.about_featured_students_row_singular_title);
        viewHolder.getStudentsRow().setTitle(String.format(singularStringText, abbreviatedCount));
    }

    @Override public void showStudentsRowPluralTitle(int count) {
        String abbreviatedCount = NumberUtilKt.formatCompactNumberDefault(count);
        String pluralStringText = getString(R.string.about_featured_students_row_plural_title);
        viewHolder.getStudentsRow().setTitle(String.format(pluralStringText, abbreviatedCount));
    }

    @Override public void showStudentsListForCourse(Course course) {
        startActivity(StudentListActivity.getLaunchIntent(getContext(), course));
    }

    @Override public void showRelatedCoursesRow(boolean shouldShow) {
        // Divider and row are toggled together so no stray divider remains when the related
        // courses are hidden.
        ViewHolder holder = viewHolder;
        (holder.relatedCoursesRowDivider = holder.getView(holder.relatedCoursesRowDivider,
                R.id.fragment_course_details_related_courses_row_divider))
                .setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        viewHolder.getRelatedCoursesRow().setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override public void showRelatedCoursesRowEmptyView() {
        viewHolder.getRelatedCoursesRow().showEmptyView();
    }

    @Override public void setRelatedCoursesRowContent(List<Course> relatedCourses) {
        viewHolder.getRelatedCoursesRow().setItems(relatedCourses);
    }

    @Override public void showCourseDetails(int courseId, String skuId) {
        // Opens another course details screen for the clicked related course, tagged as launched
        // from related courses; the id and sku are passed straight through.
        Intent intent = CourseDetailsActivity.getLaunchIntent(getContext(), courseId, false,
                                                              CourseDetailsActivity.LaunchedVia.COURSE_DETAILS_RELATED_COURSES, skuId);
        startActivity(intent);
    }

    /**
     * Binds the layout's views by ID. Each getter stores what getView returns back in its field
     * and passes that field in on the next call. The package-private fields have no getters and
     * are filled the same way inline by the fragment's show methods.
     */
    final class ViewHolder extends ViewBinder {
        ViewGroup contentContainer;
        View reviewsRowDivider;
        View studentsRowDivider;
        View relatedCoursesRowDivider;
        ProgressWheel loadingProgressWheel;

        private OfflineView offlineView;
        private ProjectCollectionRow projectsRow;
        private ReviewsRowView reviewsRow;
        private StudentCollectionRowView studentsRow;
        private CustomTextView downloadExtraText;
        private RelatedCoursesRowView relatedCoursesRow;

        public ViewHolder(View rootView) {
            super(rootView);
        }

        public final OfflineView getOfflineView() {
            offlineView = getView(offlineView, R.id.fragment_course_details_about_offline_view);
            return offlineView;
        }

        final ProjectCollectionRow getProjectsRow() {
            projectsRow = getView(projectsRow, R.id.fragment_course_details_about_course_featured_projects_row);
            return projectsRow;
        }

        final ReviewsRowView getReviewsRow() {
            reviewsRow = getView(reviewsRow, R.id.fragment_course_details_about_course_featured_reviews_row);
            return reviewsRow;
        }

        final CustomTextView getDownloadExtraText() {
            downloadExtraText = getView(downloadExtraText, R.id.fragment_course_details_about_download_extra_content_row);
            return downloadExtraText;
        }

        final StudentCollectionRowView getStudentsRow() {
            studentsRow = getView(studentsRow, R.id.fragment_course_details_about_course_featured_students_row);
            return studentsRow;
        }

        final RelatedCoursesRowView getRelatedCoursesRow() {
            relatedCoursesRow = getView(relatedCoursesRow, R.id.fragment_course_details_about_course_featured_related_courses_row);
            return relatedCoursesRow;
        }
    }
}
