/*
 * Shows a course's title, an author row with a follow button, a free or premium tag, the
 * positive-review percentage, the student count and the duration, all in one inflated layout. Each
 * setter writes one value into a child view fetched through the MetadataViewHolder, so callers can
 * fill the header piece by piece in any order. Author and follow clicks reported by the
 * FollowAuthorRow are forwarded to two caller-set listeners. Those listeners are read only at
 * click time, so they may be set before or after setAuthor.
 */
package com.solmerix.Solmerix.client.common.component.course.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.author.row.follow.FollowAuthorRow;
import com.solmerix.Solmerix.client.common.component.free_premium_tag.FreePremiumTag;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.util.NumberUtilKt;

public class CourseMetadataHeader extends FrameLayout {

    /**
     * Created once in the constructor after the layout is attached to this view, so every setter
     * can reach the child views through it.
     */
    private MetadataViewHolder viewHolder;

    /**
     * Both listeners are read when the author row reports a click, not when they are set; a null
     * listener makes that click do nothing.
     */
    OnItemClickListener<Author> teacherClickListener;
    OnItemClickListener<Author> followTeacherClickListener;

    public CourseMetadataHeader(Context context) {
        this(context, null);
    }

    public CourseMetadataHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseMetadataHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the inflater returns this header itself, so the holder searches
        // the newly added children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_course_metadata_header, this, true);
        viewHolder = new MetadataViewHolder(view);
    }

    public void setCourseTitle(String courseTitle) {
        viewHolder.getCourseTitleTextView().setText(courseTitle);
    }

    /**
     * A null author leaves the row and any handlers it already had unchanged. Otherwise both
     * handlers pass on the Author object the row hands them, not the argument captured here.
     */
    public void setAuthor(Author author) {
        if(author != null) {
            viewHolder.getFollowAuthorRow().setAuthor(author);
            viewHolder.getFollowAuthorRow().setOnAuthorClickListener(new FollowAuthorRow.OnAuthorClickListener() {
                @Override
                public void onAuthorClicked(Author author) {
                    if (teacherClickListener != null) {
                        teacherClickListener.onClick(author);
                    }
                }
            });

            viewHolder.getFollowAuthorRow().setOnFollowAuthorClickListener(new FollowAuthorRow.OnFollowClickListener() {
                @Override
                public void onFollowClicked(Author authorToFollow) {
                    if (followTeacherClickListener != null) {
                        followTeacherClickListener.onClick(authorToFollow);
                    }
                }
            });
        }

    }

    /**
     * Only changes how the row shows its follow state; no listener is called.
     */
    public void setIsFollowingAuthor(boolean isFollowingAuthor) {
        viewHolder.getFollowAuthorRow().setIsFollowing(isFollowingAuthor);
    }

    public void showFollowAuthorButton(boolean visible) {
        viewHolder.getFollowAuthorRow().showFollowAuthorButton(visible);
    }

    /**
     * Hiding uses GONE, so the tag gives up its layout space; its text is chosen separately by
     * setIsFree.
     */
    public void showFreePremiumTag(boolean visible) {
        viewHolder.getFreePremiumTag().setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * true shows the free title string and false the premium one; visibility is not touched here.
     */
    public void setIsFree(boolean isFreeCourse) {
        viewHolder.getFreePremiumTag().setText(getResources().getString(isFreeCourse ? R.string.free_premium_tag_free_title : R.string.free_premium_tag_premium_title));
    }

    /**
     * There is no range check: 87 shows as "87%", and -5 or 150 would show as "-5%" and "150%"
     * unchanged.
     */
    public void setPercentPositiveReviews(int percentPositiveReviews) {
        String percentPositiveReviewText = Integer.toString(percentPositiveReviews) + "%";
        viewHolder.getPercentPositiveReviewsTextView().setText(percentPositiveReviewText);
    }

    public void setNumberOfStudents(int numberOfStudents) {
        // The displayed form follows the shared compact-number helper rather than plain integer
        // text.
        String numberOfStudentsString = NumberUtilKt.formatCompactNumberDefault(numberOfStudents);
        viewHolder.getNumberOfStudentsTextView().setText(numberOfStudentsString);
    }

    /**
     * Shown as given, so the caller must pass an already formatted duration.
     */
    public void setCourseDuration(String videoDuration) {
        viewHolder.getCourseDurationTextView().setText(videoDuration);
    }

    /**
     * Replaces any earlier listener; passing null makes author clicks do nothing.
     */
    public void setOnTeacherClickListener(OnItemClickListener<Author> listener) {
        teacherClickListener = listener;
    }

    public void setOnFollowTeacherClickListener(OnItemClickListener<Author> listener) {
        followTeacherClickListener = listener;
    }


    // Looks up each child view on first access and caches it.
    final class MetadataViewHolder extends ViewBinder {
        private TextView titleTextView;
        private FollowAuthorRow followAuthorRow;
        private FreePremiumTag freePremiumTag;
        private TextView durationTextView;
        private TextView positiveReviewsTextView;
        private TextView studentNumberTextView;

        public MetadataViewHolder(View 	view) {
            super(view);
        }

        public final TextView getCourseTitleTextView() {
            return (titleTextView = getView(titleTextView, R.id.view_course_metadata_header_title_text_view));
        }

        public final FollowAuthorRow getFollowAuthorRow() {
            return (followAuthorRow = getView(followAuthorRow, R.id.view_course_metadata_header_follow_author_row));
        }

        public final FreePremiumTag getFreePremiumTag() {
            return (freePremiumTag = getView(freePremiumTag, R.id.view_course_stats_metadata_free_premium_tag));
        }

        public final TextView getCourseDurationTextView() {
            return (durationTextView = getView(durationTextView, R.id.view_course_stats_metadata_video_duration_text_view));
        }


        public final TextView getPercentPositiveReviewsTextView() {
            return (positiveReviewsTextView = getView(positiveReviewsTextView, R.id.view_course_stats_metadata_positive_reviews_percentage_text_view));
        }

        public final TextView getNumberOfStudentsTextView() {
            return (studentNumberTextView = getView(studentNumberTextView, R.id.view_course_stats_metadata_student_number_text_view));
        }
    }
}
