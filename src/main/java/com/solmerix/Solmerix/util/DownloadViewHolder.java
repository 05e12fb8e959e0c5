/*
 * Binds one row of a downloads list to a CourseDownloadViewModel. The constructor looks the views
 * up once: a row with a header_text view keeps only that title and the click container, while
 * other rows also look up the image, subtitle, icon, progress bar and action button. bind sets
 * these by download state, reloads the image only when the title text changes, and finally
 * attaches an ActionClickListener to the click container.
 */
package com.solmerix.Solmerix.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.course_details.projects.projects.view.ActionClickListener;
import com.solmerix.Solmerix.client.downloads.presenter.CourseDownloadViewModel;

import java.util.Arrays;

public class DownloadViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;

    /**
     * Refreshed on each bind with a non-null model, and set as the action button's tag whenever
     * that button is shown.
     */
    public int courseId;
    public final Resources resources;

    @Nullable
    public TextView titleView;
    @Nullable
    public ImageView downloadedIcon;
    @Nullable
    public ImageView imageView;
    @Nullable
    public TextView subtitleView;
    @Nullable
    public ProgressBar progressBar;
    @Nullable
    public ImageView actionButton;
    @Nullable
    public final ViewGroup clickContainer;

    public DownloadViewHolder(View view) {
        super(view);
        this.resources = Solmerix.getAppResources();
        clickContainer = view.findViewById(R.id.course_cell_layout);
        // On header rows the full-row views stay null, and bind uses them without checks, so bind
        // assumes a full course cell row.
        titleView = view.findViewById(R.id.header_text);
        // rows without a header use the full course cell layout
        if (titleView == null) {
            imageView = view.findViewById(R.id.course_cell_course_image_image_view);
            titleView = view.findViewById(R.id.bar_title);
            subtitleView = view.findViewById(R.id.subtitle);
            downloadedIcon = view.findViewById(R.id.downloading_cell_downloaded_icon);
            progressBar = view.findViewById(R.id.progress);
            actionButton = view.findViewById(R.id.action);
        }
    }

    public final void bind(CourseDownloadViewModel viewModel) {
        // No model: show the not-available title and an indeterminate bar, then return, leaving
        // every other view and the click listener as a previous bind left them.
        if (viewModel == null) {
            titleView.setText(itemView.getContext().getText(R.string.downloads_row_title_class_not_available));
            if (!progressBar.isIndeterminate()) {
                progressBar.setIndeterminate(true);
            }
            return;
        } else {
            courseId = viewModel.courseId;
            String title = viewModel.title;
            if (viewModel.state == CourseDownloadViewModel.DownloadViewState.COMPLETE) {
                // The image is reloaded only when the shown title differs, so repeated binds for
                // the same course, such as progress updates, do not restart the image load.
                if (!titleView.getText().equals(title)) {
                    ImageUtils.loadImageIntoView(imageView, viewModel.downloadedImageUrl);
                    titleView.setText(title);
                }
                String subtitle = viewModel.subtitle;
                // Keeps the text before the first hyphen, trimmed: "Design Basics - 12 lessons"
                // becomes "Design Basics"; with no hyphen the subtitle is shown whole.
                subtitleView.setText(
                        subtitle.indexOf('-') != -1 ?
                                subtitle.substring(0, subtitle.indexOf('-')).trim()
                                : subtitle
                );
                // Finished rows show the downloaded icon and hide both the progress bar and the
                // action button.
                downloadedIcon.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
            } else {
                // Read into floats so the percentage and the progress string below are computed
                // and formatted in floating point.
                float complete = viewModel.downloadedSize;
                float total = viewModel.totalSize;
                if (!titleView.getText().equals(title)) {
                    // Unfinished rows use imageUrl, while finished rows use downloadedImageUrl.
                    ImageUtils.loadImageIntoView(imageView, viewModel.imageUrl);
                    titleView.setText(title);
                }
                // While waiting for network or Wi-Fi the button is hidden; in any other unfinished
                // state it is shown and tagged with courseId.
                if (Arrays.asList(CourseDownloadViewModel.DownloadViewState.WAITING_FOR_NETWORK, CourseDownloadViewModel.DownloadViewState.WAITING_FOR_WIFI).contains(viewModel.state)) {
                    actionButton.setVisibility(View.GONE);
                } else {
                    actionButton.setTag(courseId);
                    actionButton.setVisibility(View.VISIBLE);
                }
                downloadedIcon.setVisibility(View.GONE);
                // Selected in every state except PAUSED; the selected state is set even when the
                // button is hidden.
                actionButton.setSelected(viewModel.state != CourseDownloadViewModel.DownloadViewState.PAUSED);
                // The bar is visible only for QUEUED, DOWNLOADING and the two waiting states;
                // FAILED, PARTIALLY_FAILED, PAUSED and any other state hide it.
                progressBar.setVisibility(Arrays.asList(CourseDownloadViewModel.DownloadViewState.QUEUED, CourseDownloadViewModel.DownloadViewState.DOWNLOADING, CourseDownloadViewModel.DownloadViewState.WAITING_FOR_NETWORK, CourseDownloadViewModel.DownloadViewState.WAITING_FOR_WIFI).contains(viewModel.state) ? View.VISIBLE : View.GONE);
                // Rounded percent: 30 of 120 gives 25; with a total of 0, 0/0 is NaN and rounds to
                // 0, while a positive amount over 0 is infinity and rounds to Integer.MAX_VALUE.
                progressBar.setProgress(Math.round(100f * complete / total));

                switch (viewModel.state) {
                    case DOWNLOADING:
                    case QUEUED:
                        // Both sizes go into the format string as floats, for example 30.0 and
                        // 120.0; how they print depends on the string resource.
                        subtitleView.setText(
                                resources.getString(R.string.downloads_row_download_progress, complete, total)
                        );
                        break;
                    case WAITING_FOR_NETWORK:
                        subtitleView.setText(resources.getString(R.string.downloads_state_waiting_for_network));
                        break;
                    case WAITING_FOR_WIFI:
                        subtitleView.setText(resources.getString(R.string.downloads_state_waiting_for_wifi));
                        break;
                    case FAILED:
                        subtitleView.setText(resources.getString(R.string.downloads_state_failed));
                        break;
                    case PARTIALLY_FAILED:
                        subtitleView.setText(resources.getString(R.string.downloads_state_partially_failed));
                        break;
                    case PAUSED:
                        subtitleView.setText(resources.getString(R.string.downloads_state_paused));
                        break;
                    // Any state not listed above gets an empty subtitle.
                    default:
                        subtitleView.setText("");
                }
            }
        }
        // Reached only with a non-null model; the listener is replaced on each such bind, so a
        // recycled row picks up the new model.
        clickContainer.setOnClickListener(
                new ActionClickListener(viewModel, 7)
        );
    }
}
