/*
 * Displays the class a user can resume as a tappable row and keeps its download icon current.
 * bindTo stores the item and fills in the views. While the view is attached and has an item,
 * followDownloadState holds one subscription: it first emits the stored download state of the
 * class, then each live update for the same sku. Attaching starts that subscription, while
 * detaching and every rebind dispose it, so only the latest item is followed. A click on the inner
 * layout goes to the item click listener after the touch listener has seen the touch.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.row;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.component.common.featured_content_row.ItemRowView;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService;
import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.ResumeCourseData;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;
import com.solmerix.skillsharecore.utils.CollectionUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Row for the class the user is watching (the spool's "row" block of ResumeClassData): the
 * block's title, then the first item's class, teacher, lesson to resume with its progress, and the
 * class's download state. A click runs the item's open_class_details actions with auto play.
 */
public class ResumeCourseRowView extends FrameLayout implements BlockView<Block<ResumeCourseData>>, ItemRowView<ResumeCourseData> {
    private static final int LAYOUT = R.layout.view_resume_course_row_component;

    /**
     * Each getter passes its stored field and a layout id to the base getView and stores whatever
     * comes back.
     */
    private final ViewBinder viewBinder;
    /**
     * The item shown. It is null until bindTo runs, and both clicks and download tracking wait for
     * it.
     */
    private ResumeCourseData data;
    /**
     * The current download subscription, or null when none is running; at most one runs at a time.
     */
    private Disposable downloadStates;

    private OnItemClickListener<ResumeCourseData> onItemClickListener;
    /**
     * Optional. It sees each touch on the row before the click is handled.
     */
    private OnTouchListener onItemTouchListener;

    public ResumeCourseRowView(Context context) {
        this(context, null);
    }

    public ResumeCourseRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeCourseRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewBinder = new ViewBinder(LayoutInflater.from(getContext()).inflate(LAYOUT, this, true));
        // The listeners go on the inner layout, not on this FrameLayout, so touches and clicks are
        // taken from that child.
        viewBinder.getLayout().setOnTouchListener((view, motionEvent) -> onRowTouch(this, view, motionEvent));
        viewBinder.getLayout().setOnClickListener(view -> {
            // A click does nothing unless both a listener and an item are set.
            if (onItemClickListener != null && data != null) {
                onItemClickListener.onItemClick(view, data);
            }
        });
    }

    /** Hands a touch on the row to the item touch listener; the touch stays unconsumed so the click fires. */
    public static boolean onRowTouch(ResumeCourseRowView rowView, View view, MotionEvent motionEvent) {
        if (rowView.onItemTouchListener != null) {
            rowView.onItemTouchListener.onTouch(view, motionEvent);
        }
        return false;
    }

    /** Runs every supported open_class_details action of the item, with auto play. */
    public static void onResumeCourseClicked(View view, ResumeCourseData data) {
        // An item with no actions makes the click do nothing.
        if (data.actions == null) {
            return;
        }
        for (final Action action : data.actions) {
            // action.id must be non-null here, since equals is called on it.
            if (action.isSupported() && action.id.equals("open_class_details")) {
                Bundle bundle = AppLinkUtil.createBundleForDataArrayList(action.data);
                // Set after the data is bundled, so it overrides any SHOULD_AUTO_PLAY value the
                // action data may carry.
                bundle.putBoolean("SHOULD_AUTO_PLAY", true);
                action.execute(view, bundle);
            }
        }
    }

    /** Only class-level download updates tell the row's state. */
    public static boolean filterDownloadUpdate(DownloadUpdateEvent update) {
        return update instanceof DownloadUpdateEvent.CourseDownloadState;
    }

    public static DownloadUpdateEvent.CourseDownloadState mapDownloadUpdateEvent(DownloadUpdateEvent update) {
        // The cast holds only because filterDownloadUpdate comes just before it in the chain; on
        // any other update type it would throw.
        return (DownloadUpdateEvent.CourseDownloadState) update;
    }

    @Override
    public void bindTo(Block<ResumeCourseData> block) {
        // The title comes from the block, not from the item, and it is set even when the block has
        // no items.
        viewBinder.getTitleTextView().setText(block.title);
        // Only the first item is shown. An empty block keeps the previous item, but the click
        // listener is still replaced.
        if (!CollectionUtil.isNullOrEmpty(block.items)) {
            bindTo(block.items.get(0));
        }
        setOnItemClickListener(ResumeCourseRowView::onResumeCourseClicked);
    }

    public void bindTo(ResumeCourseData data) {
        this.data = data;
        Course course = data.course;
        // data.course and data.video must be non-null, since both are read without checks.
        ImageUtils.loadImageIntoView(viewBinder.getImageView(), course.imageHuge);
        viewBinder.getCourseTitleTextView().setText(course.title);
        viewBinder.getTeacherTextView().setText(course.getTeacherFullname());
        viewBinder.getLessonTextView().setText(data.video.title);
        // The percentage goes straight to the bar, which by default runs from 0 to 100.
        viewBinder.getProgressBar().setProgress(data.video.getPercentCompletion());
        // A detached view starts following in onAttachedToWindow instead. An attached view must
        // restart now, because the item, and with it the sku, may have changed.
        if (isAttachedToWindow()) {
            followDownloadState();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached before any bindTo has nothing to follow yet.
        if (data != null) {
            followDownloadState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing here stops download updates from reaching a view that has left the window.
        stopFollowingDownloadState();
        super.onDetachedFromWindow();
    }

    /** The class's stored download state, then each update of it. */
    private void followDownloadState() {
        // Any earlier subscription is dropped first, so rebinding or reattaching never leaves two
        // running.
        stopFollowingDownloadState();
        // The sku of this bind is held in a final local for the filter. For example, sku 1234 lets
        // through only updates whose course sku is 1234.
        final int sku = data.course.sku;
        CourseDownloadService service = Solmerix.getCourseDownloadManager();
        Observable<CourseDownloadService.CourseDownloadState> updates = service.getDownloadUpdates()
                .filter(ResumeCourseRowView::filterDownloadUpdate)
                .map(ResumeCourseRowView::mapDownloadUpdateEvent)
                .filter(update -> update.getCourseSku() == sku)
                .map(DownloadUpdateEvent.CourseDownloadState::getDownloadState);
        // The stored state is looked up on the io scheduler, with the sku as a string, and is
        // emitted before any live update because of concatWith. Results land on the main thread.
        // An error shows the not-downloading icon state and ends the stream.
        downloadStates = service.getDownloadStateForCourse(String.valueOf(sku)).subscribeOn(Schedulers.io())
                .toObservable().concatWith(updates)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setDownloadState, error -> setDownloadState(CourseDownloadService.CourseDownloadState.NOT_DOWNLOADING));
    }

    private void stopFollowingDownloadState() {
        if (downloadStates != null) {
            downloadStates.dispose();
            downloadStates = null;
        }
    }

    public void setDownloadState(CourseDownloadService.CourseDownloadState state) {
        ImageView icon = viewBinder.getDownloadIcon();
        // The four waiting and in-progress states share one icon, so WAITING_FOR_WIFI looks the
        // same as DOWNLOADING. Any state not listed hides the icon.
        switch (state) {
            case COMPLETE:
                icon.setImageResource(R.drawable.ic_downloaded);
                icon.setVisibility(View.VISIBLE);
                break;
            case DOWNLOADING:
            case QUEUED:
            case WAITING_FOR_WIFI:
            case WAITING_FOR_NETWORK:
                icon.setImageResource(R.drawable.icon_downloading_class);
                icon.setVisibility(View.VISIBLE);
                break;
            case PAUSED:
                icon.setImageResource(R.drawable.icon_pause_download);
                icon.setVisibility(View.VISIBLE);
                break;
            default:
                // GONE, so a row with no download shows no icon and keeps no space for it.
                icon.setVisibility(View.GONE);
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener<ResumeCourseData> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemTouchListener(OnTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    /**
     * Each getter passes its stored field and a layout id to the base getView and stores whatever
     * comes back.
     */
    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        private TextView courseTitleTextView;
        private ImageView downloadIcon;
        private ImageView imageView;
        private ViewGroup layout;
        private TextView lessonTextView;
        private ProgressBar progressBar;
        private TextView teacherTextView;
        private TextView titleTextView;

        public ViewBinder(View view) {
            super(view);
        }

        public TextView getCourseTitleTextView() {
            return courseTitleTextView = getView(courseTitleTextView, R.id.view_resume_course_row_component_course_title_text_view);
        }

        public ImageView getDownloadIcon() {
            return downloadIcon = getView(downloadIcon, R.id.view_resume_course_row_component_download_icon);
        }

        public ImageView getImageView() {
            return imageView = getView(imageView, R.id.view_resume_course_row_component_image_view);
        }

        public ViewGroup getLayout() {
            return layout = getView(layout, R.id.view_resume_course_row_component_layout);
        }

        public TextView getLessonTextView() {
            return lessonTextView = getView(lessonTextView, R.id.view_resume_course_row_component_lesson_text_view);
        }

        public ProgressBar getProgressBar() {
            return progressBar = getView(progressBar, R.id.view_resume_course_row_component_progress_bar);
        }

        public TextView getTeacherTextView() {
            return teacherTextView = getView(teacherTextView, R.id.view_resume_course_row_component_teacher_text_view);
        }

        public TextView getTitleTextView() {
            return titleTextView = getView(titleTextView, R.id.view_resume_course_row_component_title_text_view);
        }
    }
}
