/*
 * Shows the course a user can resume as a banner: cover image, course title, teacher name, watch
 * progress, a play button and an icon for the course's download state. bindTo(Block) is the main
 * entry. It sets the banner title, binds the block's first item through bindTo(ResumeCourseData)
 * and installs the click listener that runs the item's actions. It then reads the download state
 * from the download service and registers started and completed listeners for that course's sku.
 * setDownloadState turns each state into the icon's visibility, drawable, tint and animation, and
 * child views are fetched through the inner binder class.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.featured_content_row.ItemRowView;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.client.downloads.controllers.DLManager;
import com.solmerix.Solmerix.client.downloads.controllers.DownloadService;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.ResumeCourseData;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.stitch.component.block.Block;
import com.solmerix.stitch.component.block.BlockView;

public class ResumeCourseBannerView extends FrameLayout implements ItemRowView<ResumeCourseData>, BlockView<Block<ResumeCourseData>> {
    /**
     * Replaced on every bindTo(Block) by the listener that runs the item's actions.
     */
    OnItemClickListener<ResumeCourseData> itemClickListener;
    /**
     * Only stored here; the layout's own touch listener is the ResumeBannerTouchListener created
     * in the constructor.
     */
    View.OnTouchListener touchListener;
    private ResumeCourseBannerViews binder;
    /**
     * Defaults to the DLManager singleton, and setDownloadService can replace it. Registering and
     * removing the download listeners both go through whatever this field holds at bind time.
     */
    private DownloadService downloadService = DLManager.getInstance();
    /**
     * The download listeners of the last bindTo(Block), removed when the view is bound again.
     */
    private DownloadService.OnCourseDownloadCompletedListener downloadCompletedListener;
    private DownloadService.OnCourseDownloadStartedListener downloadStartedListener;
    /**
     * First item of the last bound block; it keeps its earlier value when a block arrives with no
     * items.
     */
    ResumeCourseData data;
    /**
     * Set by bindTo(ResumeCourseData); bindTo(Block) works with its own local course instead.
     */
    Course course;

    public ResumeCourseBannerView(Context context) {
        this(context, null);
    }

    public ResumeCourseBannerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ResumeCourseBannerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // With attachToRoot true the layout is added under this FrameLayout and the returned view
        // is this view itself, so the binder searches this view's children. Touch and click go to
        // the inner layout, not to the FrameLayout.
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.view_resume_course_banner_component, this, true);
        this.binder = new ResumeCourseBannerViews(layoutView);
        this.binder.getLayout().setOnTouchListener(new ResumeBannerTouchListener(this));
        this.binder.getLayout().setOnClickListener(new ResumeBannerClickListener(this));
    }

    @Override
    public void setTitle(String title) {
        this.binder.getBannerTitleTextView().setText(title);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener<ResumeCourseData> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void setOnItemTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void bindTo(ResumeCourseData responseData) {
        course = responseData.course;
        ImageUtils.load(binder.getCourseCoverImageView(), course.imageHuge);
        binder.getCourseTitleTextView().setText(course.title);
        binder.getCourseAuthorTextView().setText(responseData.course.getTeacherFullname());
        binder.getProgressBar().setProgress(responseData.video.getPercentCompletion());
    }

    public void showPlayButton(boolean shouldShowPlayButton) {
        binder.getPlayButtonImageView().setVisibility(shouldShowPlayButton ? VISIBLE : GONE);
    }

    /**
     * Every call starts from an untinted icon, and a null state throws when the switch reads it.
     * DOWNLOADING, WAITING and WAITING_FOR_WIFI start the looping animation, while PAUSED and
     * DOWNLOAD_COMPLETE stop it.
     */
    public void setDownloadState(final DownloadService.DownloadState currentDownloadState) {
        final ImageView courseIsDownloadedImageView = binder.getCourseIsDownloadedImageView();
        courseIsDownloadedImageView.clearColorFilter();
        switch (currentDownloadState) {
            case NOT_DOWNLOADING:
                courseIsDownloadedImageView.setVisibility(View.GONE);
                break;
            case DOWNLOADING:
                courseIsDownloadedImageView.setVisibility(View.VISIBLE);
                courseIsDownloadedImageView.setImageResource(R.drawable.icon_downloading_class);
                courseIsDownloadedImageView.startAnimation(getDownloadingIconProgressIconAnimation());
                break;
            case WAITING:
                // A loop that is still running is kept, since starting a new animation would
                // restart it from its first frame; DOWNLOADING, by contrast, always restarts it.
                if(!viewsAnimationHasEnded(courseIsDownloadedImageView)){
                    break;
                }
                courseIsDownloadedImageView.setVisibility(View.VISIBLE);
                courseIsDownloadedImageView.setImageResource(R.drawable.icon_downloading_class);
                courseIsDownloadedImageView.startAnimation(getDownloadingIconProgressIconAnimation());
                break;
            case WAITING_FOR_WIFI:
                if(!viewsAnimationHasEnded(courseIsDownloadedImageView)){
                    break;
                }
                courseIsDownloadedImageView.setVisibility(View.VISIBLE);
                courseIsDownloadedImageView.setImageResource(R.drawable.icon_downloading_class);
                courseIsDownloadedImageView.startAnimation(getDownloadingIconProgressIconAnimation());
                break;
            case PAUSED:
                // The gray filter set here is cleared before the switch on every later state
                // change.
                courseIsDownloadedImageView.setImageResource(R.drawable.icon_pause_download);
                courseIsDownloadedImageView.setColorFilter(Color.GRAY);
                // Visibility is not touched, so the paused icon shows only if an earlier state
                // made the icon visible; after NOT_DOWNLOADING it stays hidden.
                if (courseIsDownloadedImageView.getAnimation() != null && !courseIsDownloadedImageView.getAnimation().hasEnded()) {
                    courseIsDownloadedImageView.getAnimation().cancel();
                }
                break;
            case DOWNLOAD_COMPLETE:
                // Detaching the animation keeps the completed icon static and leaves getAnimation
                // null, which viewsAnimationHasEnded treats as ended.
                courseIsDownloadedImageView.clearAnimation();
                courseIsDownloadedImageView.setVisibility(View.VISIBLE);
                courseIsDownloadedImageView.setImageResource(R.drawable.icon_downloaded_class);
                break;
            case FAILED: //TODO: update for failed states
                courseIsDownloadedImageView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * True when no animation is attached or the attached one has finished; the waiting states use
     * this to decide whether to start a loop.
     */
    protected boolean viewsAnimationHasEnded(View imageView) {
        return imageView.getAnimation() == null || imageView.getAnimation().hasEnded();
    }

    /**
     * Loads a new Animation instance on each call, so each start has its own state and
     * interpolator.
     */
    private Animation getDownloadingIconProgressIconAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.infinity_loop);
        anim.setInterpolator(new FastOutLinearInInterpolator());
        return anim;
    }

    @Override
    public void bindTo(Block<ResumeCourseData> viewModel) {
        setTitle(viewModel.title);

        // Only the first item is shown; any further items are ignored.
        if (viewModel.items != null && viewModel.items.size() > 0) {
            data = viewModel.items.get(0);
            bindTo(data);
        }

        // The lambda's data parameter is the clicked item, not the field. Each click walks all of
        // its actions and executes every supported one with id open_class_details, passing a
        // bundle built from its data with SHOULD_AUTO_PLAY set to true. Two matching actions would
        // both run, and the actions list must be non-null.
        this.setOnItemClickListener((view, data ) -> {

            for(final Action action : data.actions) {
                //TODO: should probably create a single short circuit function to let us know whether to show an action or not.
                if(action.isSupported() && action.id.equals( "open_class_details")) {
                    final Bundle bundle = AppLinkUtil.createBundleForDataArrayList(action.data);
                    bundle.putBoolean( "SHOULD_AUTO_PLAY", true);
                    action.execute(view, bundle);
                }
            }
        });

        // Runs before the empty-items return, so the play button is shown even when there is no
        // course.
        showPlayButton(true);
        // The listeners of an earlier bind track the course shown before; they go first.
        this.downloadService.removeOnDownloadOfCourseWithSkuCompletedListener(downloadCompletedListener);
        this.downloadService.removeOnDownloadOfCourseWithSkuStartedListener(downloadStartedListener);
        // Download tracking needs at least one item; without one there is nothing to track.
        if (viewModel.items == null || viewModel.items.isEmpty()) {
            return;
        }
        // This local shadows the course field. The icon is set from the service's current answer
        // before the listeners are added, so it is correct even if no event arrives.
        Course course = viewModel.items.get(0).course;
        setDownloadState(getDownloadStateForCourse(course.sku));

        // The pair is kept, so the next bind removes it and the view holds one pair at a time.
        downloadCompletedListener = new DownloadCompletedListener(this, course.sku);
        downloadStartedListener = new DownloadStartedListener(this, course.sku);
        this.downloadService.addOnDownloadOfCourseWithSkuCompletedListener(downloadCompletedListener);
        this.downloadService.addOnDownloadOfCourseWithSkuStartedListener(downloadStartedListener);
    }

    /**
     * Checks downloaded before downloading, so a sku the service reports as both yields
     * DOWNLOAD_COMPLETE, and one reported as neither yields NOT_DOWNLOADING. Waiting, paused and
     * failed states never come from here.
     */
    public DownloadService.DownloadState getDownloadStateForCourse(int sku) {
        if (this.downloadService.isCourseWithSkuDownloaded(sku)) {
            return DownloadService.DownloadState.DOWNLOAD_COMPLETE;
        } else if (this.downloadService.isCourseWithSkuDownloading(sku)) {
            return DownloadService.DownloadState.DOWNLOADING;
        } else {
            return DownloadService.DownloadState.NOT_DOWNLOADING;
        }
    }

    /**
     * Call before bindTo(Block). Each bind removes the previous listeners from the service held at
     * that moment, so a swap between binds leaves the earlier listeners with the old service.
     */
    public void setDownloadService(DownloadService downloadService) {
        this.downloadService = downloadService;
    }

    /**
     * Each getter hands its stored field and a view id to ViewBinder.getView and stores the result
     * back, so a later call passes in the view already found.
     */
    final class ResumeCourseBannerViews extends ViewBinder {
        public ResumeCourseBannerViews(View view) {
            super(view);
        }

        private TextView bannerTitleTextView;
        private ImageView courseCoverImageView;
        private ImageView playButtonImageView;
        private ProgressBar progressBar;
        private TextView courseTitleTextView;
        private TextView courseAuthorTextView;
        private ImageView courseIsDownloadedImageView;
        private ViewGroup layout;

        public final ViewGroup getLayout() {
            return this.layout = getView(this.layout, R.id.view_course_banner_component_layout);
        }

        public final TextView getBannerTitleTextView() {
            return this.bannerTitleTextView = getView(this.bannerTitleTextView, R.id.view_course_banner_component_title_text_view);
        }

        public final ImageView getCourseCoverImageView(){
            return this.courseCoverImageView = getView(this.courseCoverImageView, R.id.view_course_banner_component_image_view);
        }

        public final ImageView getPlayButtonImageView() {
            return this.playButtonImageView = getView(this.playButtonImageView, R.id.view_course_banner_component_play_button_image_view);
        }

        public final ProgressBar getProgressBar() {
            return this.progressBar = getView(this.progressBar, R.id.view_course_banner_component_progress_bar);
        }

        public final TextView getCourseTitleTextView() {
            return this.courseTitleTextView = getView(this.courseTitleTextView, R.id.view_course_banner_component_course_title_text_view);
        }

        public final TextView getCourseAuthorTextView() {
            return this.courseAuthorTextView = getView(this.courseAuthorTextView, R.id.view_course_banner_component_course_video_title_text_view);
        }

        public final ImageView getCourseIsDownloadedImageView() {
            return this.courseIsDownloadedImageView = getView(this.courseIsDownloadedImageView, R.id.view_course_banner_component_download_icon);
        }
    }
}
