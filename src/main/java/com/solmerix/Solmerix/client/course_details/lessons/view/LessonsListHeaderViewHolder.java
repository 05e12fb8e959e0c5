/*
 * Binds the course header: a metadata block, a premium banner with its divider, a download switch
 * row and a spinning progress icon. Views come from HeaderBinder getters, and each getter looks
 * its view up by id. Click listeners are kept in fields and reached through lambdas, so they can
 * be set before or after bindTo. They must be non-null by the time a click arrives. Calls to
 * setDownloadSwitchOn change the switch without reporting the change as a user toggle.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.adapter.ViewHolder;
import com.solmerix.Solmerix.client.common.component.course.header.CourseMetadataHeader;
import com.solmerix.Solmerix.client.common.component.course.premium.PremiumBanner;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.util.animation.CollapseView;

public class LessonsListHeaderViewHolder extends RecyclerView.ViewHolder implements ViewHolder<Course> {

    OnItemClickListener<Author> teacherClickListener;
    OnItemClickListener<Author> followTeacherClickListener;
    HeaderBinder binder;

    public LessonsListHeaderViewHolder(View itemView) {
        super(itemView);
        binder = new HeaderBinder(itemView);
    }

    @Override
    public void bindTo(Course course) {
        // The lambdas read the fields at click time, so a listener set after binding still
        // receives the click.
        binder.getCourseMetadataHeader().setOnTeacherClickListener(author -> teacherClickListener.onItemClicked(author));
        binder.getCourseMetadataHeader().setOnFollowTeacherClickListener(author -> followTeacherClickListener.onItemClicked(author));

        binder.getCourseMetadataHeader().setCourseTitle(course.title);
        binder.getCourseMetadataHeader().setAuthor(course.getTeacher());
        binder.getCourseMetadataHeader().setIsFree(course.isFree());
        binder.getCourseMetadataHeader().setCourseDuration(course.totalVideoDuration);
        binder.getCourseMetadataHeader().setPercentPositiveReviews(course.getPercentageOfPositiveReviews());
        binder.getCourseMetadataHeader().setNumberOfStudents(course.numStudents);
    }

    public void showPremiumBanner(boolean shouldShow) {
        // Showing is instant. Hiding animates only when the banner and divider are both visible;
        // otherwise they are just set to GONE, so a banner that was never shown does not play a
        // collapse.
        if (shouldShow) {
            binder.getPremiumBanner().setVisibility(View.VISIBLE);
            binder.getPremiumBannerDivider().setVisibility(View.VISIBLE);
        } else {
            if (isPremiumBannerShowing()) {
                CollapseView.upAndGone(binder.getPremiumBanner());
                CollapseView.upAndGone(binder.getPremiumBannerDivider());
            } else {
                binder.getPremiumBanner().setVisibility(View.GONE);
                binder.getPremiumBannerDivider().setVisibility(View.GONE);
            }
        }
    }

    protected boolean isPremiumBannerShowing() {
        // Both views must be VISIBLE; if only one is, this returns false and hiding skips the
        // animation.
        return (binder.getPremiumBanner().getVisibility() == View.VISIBLE &&
                binder.getPremiumBannerDivider().getVisibility() == View.VISIBLE);
    }

    public void setOnPremiumBannerDismissedListener(View.OnClickListener listener) {
        binder.getPremiumBanner().setOnDismissClickedListener(listener);
    }

    public void setOnPremiumBannerClickedListener(View.OnClickListener listener) {
        binder.getPremiumBanner().setOnBannerClickedListener(listener);
    }

    public void setOnTeacherClickListener(OnItemClickListener<Author> listener) {
        this.teacherClickListener = listener;
    }

    public void setOnFollowTeacherClickListener(OnItemClickListener<Author> listener) {
        this.followTeacherClickListener = listener;
    }

    public void showFreePremiumTag(boolean showFreePremiumTag) {
        binder.getCourseMetadataHeader().showFreePremiumTag(showFreePremiumTag);
    }

    public void setIsFollowingTeacher(boolean isFollowingTeacher) {
        binder.getCourseMetadataHeader().setIsFollowingAuthor(isFollowingTeacher);
    }

    public void showFollowTeacherButton(boolean showButton) {
        binder.getCourseMetadataHeader().showFollowAuthorButton(showButton);
    }

    /**
     * The flag is false while the code sets the switch itself. From the second call on, the lambda
     * installed by the previous call is already attached and would otherwise pass that
     * programmatic change to downloadCheckChangedListener.
     */
    boolean checkListenerEnabled = true;
    CompoundButton.OnCheckedChangeListener downloadCheckChangedListener;
    public void setDownloadSwitchOn(boolean on) {
        binder.getDownloadSwitchTitle().setText(on ? "Downloaded" : "Download");
        checkListenerEnabled = false;
        binder.getDownloadSwitch().setChecked(on);
        checkListenerEnabled = true;

        // Installed after setChecked, so the first call never fires it; later programmatic changes
        // are blocked by the flag.
        binder.getDownloadSwitch().setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (checkListenerEnabled) {
                downloadCheckChangedListener.onCheckedChanged(compoundButton, isChecked);
            }
        });

        // A tap anywhere on the row flips the switch while the flag is true, so it reaches
        // downloadCheckChangedListener like a direct tap on the switch.
        binder.getDownloadRowLayout().setOnClickListener(view -> binder.getDownloadSwitch().setChecked(!binder.getDownloadSwitch().isChecked()));
    }

    /**
     * Only the true case sets the title. When false, the title is left as setDownloadSwitchOn set
     * it.
     */
    public void setDownloading(boolean isDownloading) {
        if (isDownloading) {
            binder.getDownloadSwitchTitle().setText("Downloading");

            // Start spinning the progress icon
            if (binder.getDownloadProgressIcon().getAnimation() == null || binder.getDownloadProgressIcon().getAnimation().hasEnded()) {
                // A new rotation starts only when none is attached or the last one has ended, so
                // repeated calls with true do not restart the spin.
                Animation rotate = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.infinity_loop);
                rotate.setInterpolator(new LinearInterpolator());
                binder.getDownloadProgressIcon().startAnimation(rotate);
            }
        } else {
            // Stop spinning the progress icon
            if (binder.getDownloadProgressIcon().getAnimation() != null) {
                binder.getDownloadProgressIcon().getAnimation().cancel();
            }
        }

        binder.getDownloadProgressIcon().setVisibility(isDownloading ? View.VISIBLE : View.GONE);
    }

    public void setOnDownloadCheckChangedListener(CompoundButton.OnCheckedChangeListener onDownloadCheckChangedListener) {
        this.downloadCheckChangedListener = onDownloadCheckChangedListener;
    }

    /**
     * Each getter passes its field and a view id to getView and stores the result back in that
     * field, which is handed in again on the next call.
     */
    final class HeaderBinder extends ViewBinder {
        public HeaderBinder(View itemView) {
            super(itemView);
        }

        private View premiumBannerDivider;
        private PremiumBanner premiumBanner;
        private ViewGroup downloadRowLayout;
        private CourseMetadataHeader courseMetadataHeader;
        private TextView downloadSwitchTitle;
        private Switch downloadSwitch;
        private ImageView downloadProgressIcon;

        public final View getPremiumBannerDivider() {
            return premiumBannerDivider = getView(premiumBannerDivider, R.id.lessons_list_premium_banner_divider);
        }
        public final PremiumBanner getPremiumBanner() {
            return premiumBanner = getView(premiumBanner, R.id.view_course_metadata_header_premium_banner);
        }
        public final ViewGroup getDownloadRowLayout() {
            return downloadRowLayout = getView(downloadRowLayout, R.id.lessons_list_available_offline_header_row);
        }
        public final CourseMetadataHeader getCourseMetadataHeader() {
            return courseMetadataHeader = getView(courseMetadataHeader, R.id.lessons_list_course_metadata_view);
        }
        public final TextView getDownloadSwitchTitle() {
            return downloadSwitchTitle = getView(downloadSwitchTitle, R.id.lessons_list_download_switch_title);
        }
        public final Switch getDownloadSwitch() {
            return downloadSwitch = getView(downloadSwitch, R.id.lessons_list_download_switch);
        }
        public final ImageView getDownloadProgressIcon() {
            return downloadProgressIcon = getView(downloadProgressIcon, R.id.lessons_list_download_progress_icon);
        }
    }
}
