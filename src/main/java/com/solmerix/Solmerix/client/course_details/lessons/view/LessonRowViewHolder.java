package com.solmerix.Solmerix.client.course_details.lessons.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.adapter.ViewHolder;
import com.solmerix.Solmerix.client.common.component.video.row.VideoRow;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.client.downloads.controllers.DownloadService;
import com.solmerix.Solmerix.core_library.model.VideoMetadata;
import com.solmerix.Solmerix.util.ImageUtils;

/**
 * Row for one lesson. Binding can skip the heavy fields when the row already shows the same lesson
 * with the same title.
 */
public class LessonRowViewHolder extends RecyclerView.ViewHolder implements ViewHolder<VideoMetadata> {

    private LessonRowBinder binder;

    private VideoMetadata boundModel;

    public LessonRowViewHolder(View itemView) {
        super(itemView);
        binder = new LessonRowBinder(itemView);
    }

    @Override
    public void bindTo(VideoMetadata model) {
        // The bound lesson and its title act as the signal that the row changed. When both match, the
        // number, duration and thumbnail are not set again, so a rebound row does not reload its image.
        if (model != boundModel || !binder.getLessonRowView().getTitle().equals(model.title)) {
            boundModel = model;
            binder.getLessonRowView().setTitle(model.title);
            // index is zero-based, so index 0 shows as "1.".
            binder.getLessonRowView().setLessonNumber(model.index + 1 +  ".");
            binder.getLessonRowView().setDuration(model.videoDuration);
            ImageUtils.load(binder.getLessonRowView().getThumbnailImageView(), model.videoThumbnailUrl);
        }

        // Completion is set on every bind, even when the title check skipped the other fields.
        binder.getLessonRowView().setCompleted(model.isCompleted());
    }

    public void setPlaybackState(VideoRow.PlaybackState state) {
        binder.getLessonRowView().setPlaybackState(state);
    }

    public void setDownloadState(DownloadService.DownloadState state) {
        binder.getLessonRowView().setDownloadState(state);
    }

    public DownloadService.DownloadState getDownloadStateForDownloadManagerStatus(String downloadManagerStatus) {
        return binder.getLessonRowView().getDownloadManagerStatus(downloadManagerStatus);
    }

    public void setLocked(boolean locked) {
        binder.getLessonRowView().setLocked(locked);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        binder.getLessonRowView().setOnClickListener(onClickListener);
    }

    final class LessonRowBinder extends ViewBinder {

        private VideoRow lessonRowView;

        public LessonRowBinder(View view) {
            super(view);
        }

        public final VideoRow getLessonRowView() {
            // The result is stored back into the field and passed to getView on later calls.
            return lessonRowView = getView(lessonRowView, R.id.class_detail_lesson_row);
        }
    }

}
