/*
 * Feeds a RecyclerView with one course header at position 0 followed by one row per course video.
 * setData must get a non-null course before the header binds, because bindHeader reads the course
 * sku. Download status comes from a DownloadService. Course-level flags are read again on each
 * header bind. Per-video states are cached by video id and fetched asynchronously on first bind.
 * Header options and listeners live in fields; changing an option rebinds position 0, and the
 * listeners are reached through lambdas at click time.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.SessionManager;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.component.video.row.VideoRow;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.client.downloads.controllers.DLManager;
import com.solmerix.Solmerix.client.downloads.controllers.DownloadService;
import com.solmerix.Solmerix.client.video.video_player.VideoEvent;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.VideoMetadata;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewWithHeaderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonsListRecyclerViewAdapter extends PaginatableRecyclerViewWithHeaderAdapter<LessonRowViewHolder> {

    List<VideoMetadata> videos = new ArrayList<>();
    VideoEvent.OnVideoSelectedListener videoSelectedListener;
    private Map<Integer, VideoRow.PlaybackState> playbackStates = new HashMap<>();
    private SessionManager sessionManager;
    private Course course;
    private boolean showPremiumBanner, showFollowButton, isFollowingTeacher;
    private boolean isCourseDownloaded = false;
    boolean isCourseDownloading = false;
    private boolean isDownloadPaused = false;
    private DownloadService downloadService;
    Map<Integer, DownloadService.DownloadState> downloadStates = new HashMap<>();

    public LessonsListRecyclerViewAdapter() {
        // The defaults come from the application; the setters below replace them and should run
        // before setData, which queries downloadService.
        downloadService = DLManager.getInstance();
        sessionManager = Solmerix.getSessionManager();

        // The header stays hidden until a course arrives.
        showHeader(false);
    }

    public void setSessionManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public void setDownloadService(DownloadService downloadService) {
        this.downloadService = downloadService;
    }

    public void setData(Course course) {
        if (course != null) {
            this.course = course;
            // A null video list becomes empty, so getListItemCount returns 0 and only the header
            // shows.
            videos = course.getVideos() != null ? course.getVideos() : new ArrayList<>();
            playbackStates = initPlaybackStates(videos);
            showHeader(true);
            // The header at position 0 and every video row change with the course.
            notifyDataSetChanged();

            // Cached per-video states are dropped, so the next row binds ask the service again.
            downloadStates.clear();
            isCourseDownloaded = downloadService.isCourseWithSkuDownloaded(course.sku);
            isCourseDownloading = downloadService.isCourseWithSkuDownloading(course.sku);
            isDownloadPaused = downloadService.isCourseWithSkuDownloadPaused(course.sku);
        } else {
            // The course and videos fields keep their previous values; only the header is hidden
            // and position 0 removed.
            showHeader(false);
            notifyItemRemoved(0);
        }
    }

    /**
     * Entries already in the map are kept, and only missing indices from 0 to size-1 get
     * NOT_PLAYING. Example: 3 videos and {1: PLAYING} give {0: NOT_PLAYING, 1: PLAYING, 2:
     * NOT_PLAYING}. The same map object is returned.
     */
    private Map<Integer, VideoRow.PlaybackState> initPlaybackStates(List<VideoMetadata> videos) {
        for (int i = 0; i < videos.size(); i++) {
            if (playbackStates.get(i) == null) {
                playbackStates.put(i, VideoRow.PlaybackState.NOT_PLAYING);
            }
        }

        return playbackStates;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout resource id (see getHeaderViewType and getViewType), so it is
        // inflated directly.
        return new LessonsListHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateListItemViewHolder(ViewGroup parent, int viewType) {
        return new LessonRowViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public int getHeaderViewType() {
        return R.layout.lessons_list_header;
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
        // The flags are queried again on each header bind, so the switch and spinner match the
        // service's current state rather than the values from setData.
        isCourseDownloaded = downloadService.isCourseWithSkuDownloaded(course.sku);
        isCourseDownloading = downloadService.isCourseWithSkuDownloading(course.sku);
        isDownloadPaused = downloadService.isCourseWithSkuDownloadPaused(course.sku);

        LessonsListHeaderViewHolder headerViewHolder = (LessonsListHeaderViewHolder) holder;
        headerViewHolder.bindTo(course);
        headerViewHolder.setDownloadSwitchOn(isInDownloadState());
        // The tag shows for non-members; getCurrentAuthor must return an author here.
        headerViewHolder.showFreePremiumTag(!sessionManager.getCurrentAuthor().isMember);
        headerViewHolder.showFollowTeacherButton(showFollowButton);
        headerViewHolder.setIsFollowingTeacher(isFollowingTeacher);
        headerViewHolder.setDownloading(isCourseDownloading);

        headerViewHolder.showPremiumBanner(showPremiumBanner);
        headerViewHolder.setOnPremiumBannerClickedListener(view -> premiumBannerClickedListener.onClick(view));
        headerViewHolder.setOnPremiumBannerDismissedListener(view -> premiumBannerDismissedListener.onClick(view));
        headerViewHolder.setOnDownloadCheckChangedListener((compoundButton, downloadChecked) -> downloadCheckChangedListener.onCheckedChanged(compoundButton, downloadChecked));
        headerViewHolder.setOnFollowTeacherClickListener((author) -> followTeacherClickListener.onItemClicked(author));
        headerViewHolder.setOnTeacherClickListener((author) -> teacherClickListener.onItemClicked(author));
    }

    protected boolean isInDownloadState() {
        return isCourseDownloading || isCourseDownloaded || isDownloadPaused;
    }

    @Override
    public void bindItemView(LessonRowViewHolder holder, int position) {
        holder.bindTo(videos.get(position));

        // A cached state wins. Otherwise, while the course is downloaded, downloading or paused,
        // the service is asked for the status. The callback converts it through the row, caches it
        // by video id and applies it. In any other case NOT_DOWNLOADING is shown without caching.
        if (downloadStates.containsKey(getVideoId(position))) {
            holder.setDownloadState(downloadStates.get(getVideoId(position)));
        } else {
            if (isCourseDownloaded || isCourseDownloading || isDownloadPaused) {
                downloadService.getDownloadStatus(course.sku, getVideoId(position), (downloadManagerStatus) -> {
                    DownloadService.DownloadState state = holder.getDownloadStateForDownloadManagerStatus((String) downloadManagerStatus);
                    downloadStates.put(getVideoId(position), state);
                    holder.setDownloadState(state);
                });
            } else {
                holder.setDownloadState(DownloadService.DownloadState.NOT_DOWNLOADING);
            }
        }

        holder.setLocked(videos.get(position).isLocked());
        holder.setPlaybackState(playbackStates.get(position));
        holder.setOnClickListener(view -> videoSelectedListener.onVideoSelected(position, false));
    }

    /**
     * Every row whose video id matches gets the state. It is cached first, so the rebind triggered
     * by notifyItemChanged at the offset position picks it up from downloadStates.
     */
    final void updateDownloadState(int id, DownloadService.DownloadState state) {
        for (int i = 0; i < videos.size(); i++) {
            VideoMetadata metadata = videos.get(i);
            if (metadata.id == id) {
                downloadStates.put(metadata.id, state);
                notifyItemChanged(getOffsetPosition(i));
            }
        }
    }

    final int getVideoId(int position) {
        return videos.get(position).id;
    }

    @Override
    public int getViewType(int position) {
        return R.layout.lessons_fragment_lesson_row;
    }

    @Override
    public int getListItemCount() {
        return videos.size();
    }

    /**
     * Called through lambdas installed in bindHeader, so they must be set before the user taps the
     * banner.
     */
    View.OnClickListener premiumBannerDismissedListener, premiumBannerClickedListener;
    public void setOnPremiumBannerDismissedClickListener(View.OnClickListener listener) {
        this.premiumBannerDismissedListener = listener;
    }
    public void setOnPremiumBannerClickedClickListener(View.OnClickListener listener) {
        this.premiumBannerClickedListener = listener;
    }

    OnItemClickListener<Author> teacherClickListener, followTeacherClickListener;
    public void setOnTeacherClickListener(OnItemClickListener<Author> listener) {
        this.teacherClickListener = listener;
    }

    public void setOnFollowTeacherClickListener(OnItemClickListener<Author> listener) {
        this.followTeacherClickListener = listener;
    }

    final void updatePlaybackState(int videoId, VideoRow.PlaybackState state) {
        playbackStates.put(videoId, state);
        notifyItemChanged(getOffsetPosition(videoId));
    }

    /**
     * Each header option is stored and position 0 is rebound; bindHeader then pushes the stored
     * value to the header.
     */
    public void setIsFollowingTeacher(boolean isFollowingTeacher) {
        this.isFollowingTeacher = isFollowingTeacher;
        notifyItemChanged(0);
    }

    public void showFollowTeacherButton(boolean show) {
        showFollowButton = show;
        notifyItemChanged(0);
    }

    public void showPremiumBanner(boolean shouldShow) {
        this.showPremiumBanner = shouldShow;
        notifyItemChanged(0);
    }

    /**
     * Reached from the header switch through bindHeader; must be set before the user toggles the
     * download switch or taps its row.
     */
    CompoundButton.OnCheckedChangeListener downloadCheckChangedListener;
}
