/*
 * Builds the offline screen by inflating its layout into itself, looking up its parts through a
 * ViewBinder, and wiring both buttons to click handlers that forward to the two listener fields.
 * The handlers read those fields at click time, so whichever listener is set when the tap happens
 * is the one that runs. A null field makes its button do nothing. hideDownloadedCoursesButton and
 * setOfflineTip can be called at any point after construction.
 */
package com.solmerix.Solmerix.client.common.component.offline_view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.downloads.view.DownloadsActivity;

/**
 * Offline state screen with a retry button and a "downloaded classes" button, which opens the
 * downloads list unless a screen sets a listener of its own. The listeners are plain fields, so
 * they may be set or replaced at any time after construction.
 */
public class OfflineView extends FrameLayout {
    public final ViewBinder viewBinder;
    /**
     * Null until a screen sets it; while null, retry taps are ignored.
     */
    public OnRetryListener retryListener;
    /**
     * Default action, used until setOnViewDownloadedCoursesClickListener replaces it. Passing null
     * there disables the button rather than restoring this default.
     */
    public OnViewDownloadedCoursesClickListener viewDownloadedCoursesClickListener =
            () -> getContext().startActivity(new Intent(getContext(), DownloadsActivity.class));

    public interface OnRetryListener {
        void onRetry();
    }

    public interface OnViewDownloadedCoursesClickListener {
        void onViewDownloadedCourses();
    }

    public OfflineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfflineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.offline_state, this, true);

        viewBinder = new ViewBinder(contentView);

        // Each lookup passes the binder field and the view id to getView and stores the result
        // back in that field. Later calls start from the stored value.
        viewBinder.offlineStateParentLayout = viewBinder.getView(viewBinder.offlineStateParentLayout, R.id.offline_state_parent_layout);
        // Forced visible during construction, so the offline state shows as soon as this view is
        // on screen.
        viewBinder.offlineStateParentLayout.setVisibility(VISIBLE);

        viewBinder.retryButton = viewBinder.getView(viewBinder.retryButton, R.id.offline_retry_button);
        viewBinder.retryButton.setOnClickListener(view -> {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
        });
        viewBinder.downloadedCoursesButton = viewBinder.getView(viewBinder.downloadedCoursesButton, R.id.downloaded_courses_button);
        viewBinder.downloadedCoursesButton.setOnClickListener(view -> {
            if (viewDownloadedCoursesClickListener != null) {
                viewDownloadedCoursesClickListener.onViewDownloadedCourses();
            }
        });
    }

    /**
     * GONE also removes the button from layout, so it takes no space. No method in this class
     * makes it visible again.
     */
    public final void hideDownloadedCoursesButton() {
        viewBinder.downloadedCoursesButton = viewBinder.getView(viewBinder.downloadedCoursesButton, R.id.downloaded_courses_button);
        viewBinder.downloadedCoursesButton.setVisibility(GONE);
    }

    /**
     * The tip view is only looked up the first time a tip is set, because the constructor does not
     * fetch it.
     */
    public void setOfflineTip(String message) {
        viewBinder.offlineTipTextView = viewBinder.getView(viewBinder.offlineTipTextView, R.id.offline_tip_text_view);
        viewBinder.offlineTipTextView.setText(message);
    }

    public void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setOnViewDownloadedCoursesClickListener(OnViewDownloadedCoursesClickListener viewDownloadedCoursesClickListener) {
        this.viewDownloadedCoursesClickListener = viewDownloadedCoursesClickListener;
    }

    /**
     * Inner binder holding the looked-up children. Its fields start null and are filled by the
     * lookups in the constructor and the methods above.
     */
    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        public ViewGroup offlineStateParentLayout;
        public TextView offlineTipTextView;
        public Button retryButton;
        public Button downloadedCoursesButton;

        public ViewBinder(View view) {
            super(view);
        }
    }
}
