/*
 * Manages offline downloads of course videos on top of Android's DownloadManager. Its state is
 * kept in SharedPreferences files. "queues" holds the semicolon-separated course_queue and
 * order_queue and each course's video id list. "downloads" maps "sku-videoId" keys to
 * DownloadManager ids, "paused_downloads" marks paused courses and "offline" marks finished ones.
 * download() records a course's videos, appends its sku to the queues and calls startNextDownload,
 * which enqueues at most one pending video per call. Every completion broadcast moves the file,
 * notifies video listeners and runs reEnqueueTop, so each course advances video by video until all
 * succeed. init must run before getInstance returns non-null.
 */
package com.solmerix.Solmerix.client.downloads.controllers;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.downloads.usecases.DownloadPreferences;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.VideoMetadata;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.util.CustomDialog;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.util.analytics.DownloadStartEvent;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.Solmerix.util.network.NetworkManager;
import com.solmerix.Solmerix.util.rx.RxUtils;
import com.solmerix.skillshareapi.ApiConfig;
import com.solmerix.skillshareapi.okhttp.interceptors.AddStandardCookiesInterceptor;
import com.solmerix.skillshareapi.okhttp.interceptors.AuthCookieInterceptor;
import com.solmerix.skillsharecore.Core;
import com.solmerix.skillsharecore.exception.ExceptionHandler;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

public class DLManager implements DownloadService {
    /**
     * Sentinel returned by getQueuePosition and getOrderPosition for a sku that is absent. Because
     * it is Integer.MAX_VALUE, the check "position < maxConcurrentDownloads" is false for any
     * unqueued course.
     */
    public static final int COURSE_NOT_QUEUED = Integer.MAX_VALUE;

    /**
     * Status strings handed to getDownloadStatus callbacks. didDownloadFail compares results
     * against FAILED with equals, so the texts must stay distinct from one another.
     */
    public static final String COMPLETED = "";
    public static final String DOWNLOADING = "Downloading";
    public static final String FAILED = "Download failed";
    public static final String PAUSED = "Download paused";
    public static final String WAITING_FOR_WIFI = "Waiting for wifi";
    public static final String WAITING = "Waiting to download";

    private BroadcastReceiver downloadCompleteReceiver;
    /**
     * In-memory copy of the "order_queue" preference. updateOrderQueue replaces the whole list and
     * getOrderPosition reads it.
     */
    private ArrayList<String> orderQueue = new ArrayList<>();
    /**
     * Caps how many courses one reEnqueueTop pass starts. It also caps how deep in course_queue a
     * course still counts as downloading: with 999, position 998 is downloading and position 999
     * is not.
     */
    private int maxConcurrentDownloads = 999;
    private DownloadManager downloadManager;
    /**
     * Maps each "sku-videoId" key to the id DownloadManager returned for that video.
     */
    private SharedPreferences downloadsPrefs;
    /**
     * Holds "course_queue", "order_queue" and, under each sku, that course's ";"-joined video ids.
     */
    private SharedPreferences queuePrefs;
    /**
     * Only the presence of a sku key matters here; the stored value is never read.
     */
    private SharedPreferences pausedPrefs;

    //This map keeps track of all of the local course queues that we spawn background downloads for. It prevents us from always reading and writing to Preferences every time we want to update.
    private HashMap<String, ArrayList<Long>> videoQueues;

    // Keys whose enqueue request is built but whose download id is not stored yet.
    private final Set<String> pendingEnqueues = Collections.synchronizedSet(new HashSet<>());

    private AuthCookieInterceptor authCookieInterceptor = new AuthCookieInterceptor();
    private AddStandardCookiesInterceptor standardCookiesInterceptor = new AddStandardCookiesInterceptor();
    private final ExceptionHandler exceptionHandler = Core.INSTANCE.getExceptionHandler();

    /**
     * Can be replaced through setContext. The storage-full dialog is shown only while this is an
     * Activity.
     */
    Context context;
    /**
     * Static, so it is shared across instances. It suppresses repeat storage dialogs, is cleared
     * 10 seconds after being set, and is also reset by delete and init.
     */
    private static boolean storageWarningShown;

    private static DLManager sInstance;
    public static DLManager getInstance() { return sInstance; }
    /**
     * Creates the singleton only on the first call; later calls ignore their context. getInstance
     * returns null until this has run.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new DLManager(context);
            storageWarningShown = false;
        }
    }

    /**
     * Opens the preference files and registers for completion broadcasts. It then rebuilds work
     * from persisted state: it restarts queued courses, loads the order list and normalises file
     * names in the external Movies directories.
     */
    private DLManager(Context context) {
        this.context = context;
        queuePrefs = context.getSharedPreferences("queues", Context.MODE_PRIVATE);
        downloadsPrefs = context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
        pausedPrefs = context.getSharedPreferences("paused_downloads", Context.MODE_PRIVATE);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        videoQueues = new HashMap<>();
        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    // Scans every stored key to find the one whose DownloadManager id matches the
                    // broadcast. Only the first match is handled.
                    long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    for (String key : downloadsPrefs.getAll().keySet()) {
                        if (id == downloadsPrefs.getLong(key, 0)) {
                            // getFile returns null unless DownloadManager reports success and the
                            // file is found. In that case moveToDownloadDir returns false without
                            // touching anything.
                            moveToDownloadDir(getFile(key));

                            //Notify download completed for when we need to update the UI (download buttons)
                            String[] split = key.split("-");
                            int index = split.length > 1 ? 1 : 0;
                            notifyVideoDownloadCompleted(Integer.valueOf(split[index]));
                            break;
                        }
                    }

                    // Runs for every completion broadcast, including ids not found in the
                    // preferences, so each queued course gets a chance to enqueue its next pending
                    // video.
                    reEnqueueTop();
                }
            }
        };

        this.context.registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Queued courses are restarted before the order list is loaded and before old file names
        // are rewritten.
        reEnqueueTop();
        updateOrderQueue();
        renameDownloadedFiles();
    }

    /**
     * Callback listener for when a download for a course with a specified SKU starts.
     */
    private static List<OnCourseDownloadStartedListener> courseStartedListeners = new ArrayList<>();

    /**
     * Callback listener for when a download for a video starts.
     */
    private static List<OnVideoDownloadStartedListener> videoStartedListeners = new ArrayList<>();

    /**
     * Callback listener for when a download for a video completes.
     */
    private static List<OnVideoDownloadCompletedListener> videoCompletedListeners = new ArrayList<>();

    /**
     * Callback listener for when a download for a course with a specified SKU completes.
     */
    private static List<OnCourseDownloadCompletedListener> courseCompletedListeners = new ArrayList<>();

    @Override
    public void addOnDownloadOfCourseWithSkuStartedListener(OnCourseDownloadStartedListener listener) {
        courseStartedListeners.add(listener);
    }

    @Override
    public void addOnDownloadOfVideoWithIdStartedListener(OnVideoDownloadStartedListener listener) {
        videoStartedListeners.add(listener);
    }

    @Override
    public void addOnDownloadOfVideoWithIdCompletedListener(OnVideoDownloadCompletedListener listener) {
        videoCompletedListeners.add(listener);
    }

    @Override
    public void addOnDownloadOfCourseWithSkuCompletedListener(OnCourseDownloadCompletedListener listener) {
        courseCompletedListeners.add(listener);
    }

    @Override
    public void removeOnDownloadOfCourseWithSkuStartedListener(OnCourseDownloadStartedListener listener) { courseStartedListeners.remove(listener); }

    @Override
    public void removeOnDownloadOfVideoWithIdStartedListener(OnVideoDownloadStartedListener listener) { videoStartedListeners.remove(listener); }

    @Override
    public void removeOnVideoDownloadCompletedListener(OnVideoDownloadCompletedListener listener) { videoCompletedListeners.remove(listener); }

    @Override
    public void removeOnDownloadOfCourseWithSkuCompletedListener(OnCourseDownloadCompletedListener listener) {
        courseCompletedListeners.remove(listener);
    }

    /**
     * Iterates the shared list directly, so a listener must not add or remove listeners from
     * inside its callback. Null entries are skipped.
     */
    private static void notifyCourseDownloadStarted(int sku) {
        if (courseStartedListeners != null && !courseStartedListeners.isEmpty()) {
            for (OnCourseDownloadStartedListener listener : courseStartedListeners) {
                if (listener != null) {
                    listener.onCourseDownloadStarted(sku);
                }
            }
        }
    }

    /**
     * Package-visible so other classes in this package can report completion. Receives the video
     * id parsed from the download key.
     */
    static void notifyVideoDownloadCompleted(int videoId) {
        if (videoCompletedListeners != null && !videoCompletedListeners.isEmpty()) {
            for (OnVideoDownloadCompletedListener listener : videoCompletedListeners) {
                if (listener != null) {
                    listener.onVideoDownloadCompleted(videoId);
                }
            }
        }
    }

    private static void notifyCourseDownloadCompleted(int sku) {
        if (courseCompletedListeners != null && !courseCompletedListeners.isEmpty()) {
            for (OnCourseDownloadCompletedListener listener : courseCompletedListeners) {
                if (listener != null) {
                    listener.onCourseDownloadCompleted(sku);
                }
            }
        }
    }
    /**
     * The SDK's failed-download record is cleared asynchronously and is not awaited before
     * startNextDownload. The sku is re-appended to the end of course_queue only if it is absent,
     * so a resumed course can lose its earlier position.
     */
    public void resume(String sku) {
        SolmerixSdk.Video.clearFailedDownload(Integer.valueOf(sku))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxUtils.CompactSubscriber());
        pausedPrefs.edit().remove(sku).apply();
        addToCourseQueue(sku);
        startNextDownload(sku);
    }

    /**
     * unregisterReceiver throws if the receiver is already unregistered, which is why the
     * exception is swallowed. The constructor is the only place that registers, so this instance
     * stops handling completions after this call.
     */
    public void onStop() {
        try {
            context.unregisterReceiver(downloadCompleteReceiver);
        } catch (Exception ignored) {}
    }

    /**
     * A course with no videos is ignored entirely: it is not tracked, queued or saved.
     */
    @Override
    public void download(Course course) {
        if (course.getVideos() == null || course.getVideos().isEmpty()) {
            return;
        }

        MixpanelTracker.track(new DownloadStartEvent(course));

        ArrayList<Long> videoIds = new ArrayList<>();
        for (VideoMetadata video : course.getVideos()) {
            videoIds.add(Long.valueOf(video.id));
        }

        // The order of steps is: order list, start listeners, persisted video ids, cache, course
        // queue, then the first enqueue. The cache is filled before startNextDownload so
        // getVideoQueue sees the new list.
        String sku = String.valueOf(course.sku);
        addToOrderQueue(sku);
        notifyCourseDownloadStarted(Integer.valueOf(sku));
        saveVideoQueue(sku, videoIds);
        // Replaces any earlier cached list for this sku. Without this, a stale cached list would
        // win over the just-saved preference.
        videoQueues.put(sku, videoIds);
        addToCourseQueue(sku);
        startNextDownload(sku);

        loadCourseThumbnails(course);

        // Stores the course metadata in the background. Errors are only logged.
        SolmerixSdk.Downloads.save()
                .course(course)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {}, exceptionHandler::logException);
    }

    /**
     * Prefetches each video's thumbnail through ImageUtils without showing it, and leaves a Sentry
     * breadcrumb per video. Null entries are skipped, and nothing is loaded while the course is
     * paused; the paused check is repeated for every video.
     */
    private void loadCourseThumbnails(Course course) {
        for (VideoMetadata metadata : course.getVideos()) {
            if (metadata == null) {
                continue;
            }

            if (isCourseWithSkuDownloadPaused(course.sku)) {
                continue;
            }

            Breadcrumb breadcrumb = new Breadcrumb(new Date());
            breadcrumb.setType("default");
            breadcrumb.setLevel(SentryLevel.DEBUG);
            breadcrumb.setMessage("Download Course Thumbnails");
            breadcrumb.setData("image_url", metadata.videoMidThumbnailUrl);
            breadcrumb.setData("course_sku", String.valueOf(course.sku));
            breadcrumb.setData("course_id", String.valueOf(course.id));
            breadcrumb.setData("username", String.valueOf(Solmerix.getSessionManager().getCurrentAuthor().username));
            Sentry.addBreadcrumb(breadcrumb);

            ImageUtils.loadWithoutDisplaying(getContext(), metadata.videoThumbnailUrl);
        }
    }

    /**
     * Checks run in priority order, so a course marked downloaded reports COMPLETED even if it is
     * also paused. The failure check blocks the calling thread until didDownloadFail emits. If
     * every check is false, the case is logged and UNKNOWN is returned.
     */
    @Override
    public Course.DownloadState getDownloadStateForCourse(int sku) {
        if (isCourseWithSkuDownloaded(sku)) {
            return Course.DownloadState.COMPLETED;
        } else if (isCourseWithSkuDownloadPaused(sku)) {
            return Course.DownloadState.PAUSED;
        } else if (isCourseWithSkuDownloading(sku)) {
            return Course.DownloadState.DOWNLOADING;
        } else if (didDownloadFail(sku).toBlocking().value()) {
            return Course.DownloadState.FAILED_DOWNLOAD;
        } else {
            exceptionHandler.logException(new Throwable("Unknown download status for course " + sku));
            return Course.DownloadState.UNKNOWN;
        }
    }

    @Override
    public boolean isCourseWithSkuDownloaded(int sku) {
        // Reads the "offline" flag that startNextDownload writes once every video of the course
        // has succeeded.
        return getIsCourseWithSkuDownloadedSharedPreferences().getBoolean(String.valueOf(sku), false);
    }

    @Override
    public boolean isCourseWithSkuDownloadPaused(int sku) {
        return pausedPrefs.contains(String.valueOf(sku));
    }

    @Override
    public boolean isCourseWithSkuDownloading(int sku) {
        // True for any queued course inside the first maxConcurrentDownloads positions. An
        // unqueued course gets COURSE_NOT_QUEUED and yields false.
        return getQueuePosition(sku) < maxConcurrentDownloads;
    }

    /**
     * Deferred so the video queue is read at each subscription. It emits true at the first video
     * reported FAILED, and otherwise false when the callback for the last index arrives; an empty
     * queue emits false at once. AsyncSubject ignores values that arrive after completion, so
     * later callbacks cannot change the result. Calling this has side effects, because
     * getDownloadStatus retries failed videos and may pause the course.
     */
    public Single<Boolean> didDownloadFail(int sku) {
        return Single.defer(() -> {
            final AsyncSubject<Boolean> subject = AsyncSubject.create();

            ArrayList<Long> videoQueue = getVideoQueue(String.valueOf(sku));
            final boolean[] result = {false};
            if (videoQueue.isEmpty()) {
                emitAndComplete(subject, false);
            }

            for (int i = 0; i < videoQueue.size(); i++) {
                final int pos = i;
                getDownloadStatus(sku, videoQueue.get(i), status -> {
                    if (status.equals(FAILED)) {
                        emitAndComplete(subject, true);
                        result[0] = true;
                        return;
                    }
                    if (pos == videoQueue.size() - 1) {
                        emitAndComplete(subject, false);
                    }
                });
            }

            return subject.toSingle();
        });
    }

    /**
     * Completes the subject right after the value, so toSingle emits exactly that value.
     */
    static final void emitAndComplete(final AsyncSubject<Boolean> subject,
                                      final Boolean result) {
        subject.onNext(result);
        subject.onCompleted();
    }

    /**
     * Callback form of the check above. It reports true for each video reported FAILED, and false
     * when the last index's status is not FAILED. For an empty queue the callback is never
     * invoked.
     */
    public void didDownloadFail(int sku, Callback<Boolean> callback) {
        ArrayList<Long> videoQueue = getVideoQueue(String.valueOf(sku));
        final boolean[] result = {false};

        for (int i = 0; i < videoQueue.size(); i++) {
            final int pos = i;
            getDownloadStatus(sku, videoQueue.get(i), status -> {
                if (status.equals(FAILED)) {
                    callback.onResult(true);
                    result[0] = true;
                    return;
                }
                if (pos == videoQueue.size() - 1) {
                    callback.onResult(false);
                }
            });
        }
    }

    /**
     * Maps a sku string to a boolean "downloaded" flag. Protected, so a subclass can supply a
     * different preferences file.
     */
    protected SharedPreferences getIsCourseWithSkuDownloadedSharedPreferences() {
        return context.getSharedPreferences("offline", Context.MODE_PRIVATE);
    }

    @Override
    public Observable<Course> getDownloadedCourse(final int sku) {
        return SolmerixSdk.Downloads.get()
                .givenSku(sku);
    }

    /**
     * Stores the video ids of the specified course queue.
     */
    private void saveVideoQueue(String sku, ArrayList videoIds) {
        // Joins the ids with ";" and drops the leading separator. For example [101, 102] becomes
        // ";101;102" and then "101;102"; an empty list stores "". commit writes synchronously.
        String videos = "";
        for (long v : (ArrayList<Long>)videoIds) {
            videos += (";" + v);
        }
        videos = videos.isEmpty() ? videos : videos.substring(1);
        queuePrefs.edit().putString(sku, videos).commit();
    }

    /**
     * Tries to enqueue as many courses as possible to the DownloadManager.
     */
    public synchronized void reEnqueueTop() {
        // Walks a snapshot of course_queue in stored order. Only courses whose startNextDownload
        // returns true count toward the limit; that is, courses with a video running, waiting or
        // just enqueued. Completed courses remove themselves from the stored queue during the
        // walk, and the snapshot is not affected. When storage is low, every call returns false
        // and nothing starts.
        String queue = queuePrefs.getString("course_queue", "");
        StringTokenizer st = new StringTokenizer(queue, ";");
        int enqueuedCount = 0;
        while (enqueuedCount < maxConcurrentDownloads && st.hasMoreTokens()) {
            String sku = st.nextToken();
            if (!sku.isEmpty() && startNextDownload(sku)) {
                enqueuedCount++;
            }
        }
    }

    public synchronized void pauseAllDownloads() {
        // Tokenises a snapshot because each pause rewrites course_queue through removeDownloads.
        String queue = queuePrefs.getString("course_queue", "");
        StringTokenizer st = new StringTokenizer(queue, ";");
        while (st.hasMoreTokens()) {
            String sku = st.nextToken();
            if (!sku.isEmpty()) {
                pause(sku);
            }
        }
    }

    /**
     * Used to keep track of which courses are enqueued.
     */
    private synchronized void addToCourseQueue(String sku) {
        String queue = queuePrefs.getString("course_queue", "");
        // Wrapping both sides in ";" forces a whole-token match. For example, queue ";12" becomes
        // ";;12;", which contains ";12;" but not ";1;", so sku 1 is still appended.
        if (!(";" + queue + ";").contains(";" + sku + ";")) {
            queue = queue + ";" + sku;
            queuePrefs.edit().putString("course_queue", queue).commit();
        }
    }

    private synchronized void removeFromCourseQueue(String sku) {
        String queue = queuePrefs.getString("course_queue", "");
        // The contains call is only a substring pre-check. The regex below does the exact
        // whole-token removal.
        if (queue.contains(sku)) {
            // The argument is a regex matching the whole sku token with its preceding ";"; for example,
            // removing "12" from ";12;34" leaves ";34".
            queue = queue.replaceAll("(^|;)" + sku + "(?=;|$)", "");
            queuePrefs.edit().putString("course_queue", queue).commit();
        }
    }

    /***
     * Adds to another queue which keeps track of which order courses are enqueued in.
     */
    private synchronized void addToOrderQueue(String sku) {
        String queue = queuePrefs.getString("order_queue", "");
        if (!(";" + queue + ";").contains(";" + sku + ";")) {
            queue = queue + ";" + sku;
            queuePrefs.edit().putString("order_queue", queue).commit();
        }
        // Refreshes the in-memory order list after each append.
        updateOrderQueue();
    }

    /**
     * Rebuilds the list from the stored string and swaps the reference, skipping empty tokens.
     */
    public synchronized void updateOrderQueue() {
        ArrayList<String> newOrderQueue = new ArrayList<>();
        String queue = queuePrefs.getString("order_queue", "");
        StringTokenizer st = new StringTokenizer(queue, ";");
        while (maxConcurrentDownloads > 0 && st.hasMoreTokens()) {
            String sku = st.nextToken();
            if (!sku.isEmpty()) {
                newOrderQueue.add(sku);
            }
        }
        orderQueue = newOrderQueue;
    }

    /**
     * Zero-based index in the order list. For example, order ";5;9" gives 1 for sku 9, and an
     * absent sku gives COURSE_NOT_QUEUED.
     */
    public int getOrderPosition(int _sku) {
        String sku = String.valueOf(_sku);
        int index = orderQueue.indexOf(sku);
        return index >= 0 ? index : COURSE_NOT_QUEUED;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns true when the course has a video in progress or just enqueued. Returns false when
     * free space is 500 MiB or less, when the course is unqueued or beyond the limit, or when it
     * has just been found complete. For example, statuses [SUCCESSFUL, RUNNING, PENDING] return
     * true at the RUNNING video without enqueuing the third. A FAILED or PAUSED video also returns
     * true, which holds the course at that video.
     */
    private boolean startNextDownload(String sku) {
        if (!hasEnoughStorage(getDownloadDir())) {
            if (!storageWarningShown && context instanceof Activity) {
                storageWarningShown = true;
                // Posted to the main looper so the dialog is built on the UI thread whichever
                // thread called this.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialog.Builder dialog = new CustomDialog.Builder((Activity) context);
                        dialog.setTitle(R.string.storage_full_title)
                                .setBodyText(R.string.storage_full_body)
                                .setPrimaryButton(R.string.ok, view -> dismissDialog(dialog))
                                .show();
                    }
                });

                // The no-argument Handler binds to the calling thread's Looper, so the caller must
                // have one. After 10 seconds the flag clears and the warning may be shown again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        storageWarningShown = false;
                    }
                }, 10000);
            }
            return false;
        }
        int queuePosition = getQueuePosition(sku);
        if (queuePosition < maxConcurrentDownloads) {
            ArrayList<Long> queue = getVideoQueue(sku);
            for (long v : queue) {
                int status = getVideoDownloadStatus(sku, v);
                // getStatusForKey also returns STATUS_PENDING when no id is stored or
                // DownloadManager has no row. "Pending" therefore includes "never enqueued", and
                // enqueueVideoDownload decides whether to actually enqueue.
                if (status == DownloadManager.STATUS_PENDING) {
                    //TODO: move this logic inside getVideoDownloadStatus
                    enqueueVideoDownload(sku, v);
                    return true;
                } else if (status != DownloadManager.STATUS_SUCCESSFUL) {
                    return true;
                }
            }

            //This logic only happens if a course download has completed (all videos are in completed state).
            removeFromCourseQueue(sku);
            notifyCourseDownloadCompleted(Integer.valueOf(sku));
            getIsCourseWithSkuDownloadedSharedPreferences().edit().putBoolean(sku, true).apply();
        }

        return false;
    }

    static final void dismissDialog(final CustomDialog.Builder builder) {
        builder.dismiss();
    }

    /**
     * Loads a course's ids from preferences on first use and caches them; later calls return the
     * same list object. An unknown sku caches an empty list. Long.parseLong throws on a malformed
     * token.
     */
    public ArrayList<Long> getVideoQueue(String sku) {
        if (!videoQueues.containsKey(sku)) {
            ArrayList<Long> q = new ArrayList<>();
            videoQueues.put(sku, q);

            String queue = queuePrefs.getString(sku, null);
            if (queue != null) {
                StringTokenizer st = new StringTokenizer(queue, ";");
                while (st.hasMoreTokens()) {
                    long v = Long.parseLong(st.nextToken());
                    q.add(v);
                }
            }
        }
        return videoQueues.get(sku);
    }

    /**
     * Adds a leading dot and the .mp4 extension, for example "42-1007" becomes ".42-1007.mp4".
     */
    public String getFilename(String key) {
        return "." + key + ".mp4";
    }

    /**
     * Skips videos that already have a positive stored id. pendingEnqueues.add returns false when
     * the key is already waiting, which stops duplicate requests during the asynchronous
     * wifi-preference read. The key is released when the id is stored or the read fails.
     */
    private void enqueueVideoDownload(String sku, long videoId) {
        String key = sku + "-" + videoId;
        long id = downloadsPrefs.getLong(key, 0);
        if (downloadExistsWithId(id) || !pendingEnqueues.add(key)) {
            return;
        }

        getShouldDownloadOnWifiOnlyObservable().subscribe(new RxUtils.CompactSubscriber<Boolean>() {

            @Override
            public void onError(Throwable e) {
                pendingEnqueues.remove(key);
                super.onError(e);
            }

            @Override
            public void onNext(Boolean shouldDownloadOnlyOnWifi) {
                // The request is hidden from the downloads UI and from notifications, and is saved
                // into the app's external Movies directory under getFilename(key). It carries the
                // device session cookie, plus the auth cookie when the user is logged in.
                Uri srcUri = Uri.parse(ApiConfig.INSTANCE.getBaseUrl() + "sessions/" + videoId + "/download");
                DownloadManager.Request request = new DownloadManager.Request(srcUri);

                if (shouldDownloadOnlyOnWifi) {
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                }

                request.setVisibleInDownloadsUi(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_MOVIES, getFilename(key));

                String deviceIdCookie = standardCookiesInterceptor.getDeviceSessionIdCookie();
                deviceIdCookie = authCookieInterceptor.addAuthCookieIfLoggedIn(deviceIdCookie);

                request.addRequestHeader("Cookie", deviceIdCookie);

                long id = downloadManager.enqueue(request);
                // The id is stored under the same "sku-videoId" key before the key leaves
                // pendingEnqueues, so a later call sees either the pending key or the stored id.
                downloadsPrefs.edit().putLong(sku + "-" + videoId, id).apply();
                pendingEnqueues.remove(key);

                if (videoStartedListeners != null && !videoStartedListeners.isEmpty()) {
                    for (OnVideoDownloadStartedListener listener : videoStartedListeners) {
                        if (listener != null) {
                            // Listeners receive the video id narrowed to int.
                            listener.onVideoDownloadStarted(((int) videoId));
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the wifi-only setting on the io scheduler and delivers it on the main thread, so
     * enqueue callbacks run on the UI thread. Protected so it can be overridden.
     */
    protected Observable<Boolean> getShouldDownloadOnWifiOnlyObservable() {
        return Observable.fromCallable(() -> new DownloadPreferences().shouldDownloadOnWifiOnly())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void delete(int sku) {
        delete(String.valueOf(sku));
    }

    /**
     * Steps: clear the SDK failure record, allow the storage warning again, force-remove every
     * video download and file, drop the offline and paused markers, then destroy the SDK's stored
     * course. Integer.valueOf throws for a non-numeric sku.
     */
    public void delete(String sku) {
        SolmerixSdk.Video.clearFailedDownload(Integer.valueOf(sku))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxUtils.CompactSubscriber());
        storageWarningShown = false;
        removeDownloads(sku, true);
        getIsCourseWithSkuDownloadedSharedPreferences().edit().remove(sku).commit();
        pausedPrefs.edit().remove(sku).commit();

        RxJavaInterop.toV1Completable(SolmerixSdk.Downloads.destroy()
                .courseWithSku(Integer.valueOf(sku)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxUtils.CompactSubscriber());
    }

    /**
     * Marks the course paused and cancels only videos that have not succeeded, keeping finished
     * ones. removeDownloads also takes the sku out of course_queue, so resume must add it back.
     */
    public void pause(String sku) {
        pausedPrefs.edit().putString(sku, "").apply();
        removeDownloads(sku, false);
    }

    /**
     * Rewrites every file name in each external Movies directory to the dotted form. For example
     * "42-1007.mp4" has ".mp4" and any leading dot stripped to "42-1007", then becomes
     * ".42-1007.mp4"; names already in that form are left alone. The result of renameTo is
     * ignored.
     */
    private void renameDownloadedFiles() {
        File[] storageLocations;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            storageLocations = context.getExternalFilesDirs(Environment.DIRECTORY_MOVIES);
        } else {
            storageLocations = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_MOVIES);
        }
        if (storageLocations == null) {
            return;
        }
        for (int i = 0; i < storageLocations.length; i++) {
            if (storageLocations[i] != null && storageLocations[i].exists()) {
                File[] listOfFiles = storageLocations[i].listFiles();
                if (listOfFiles == null) {
                    continue;
                }
                for (File file : listOfFiles) {
                    String originalName = file.getName();
                    String key = file.getName().replaceAll(".mp4", "");
                    if (key.startsWith(".")) {
                        key = key.substring(1);
                    }
                    String newName = getFilename(key);
                    if (!originalName.equals(newName)) {
                        File newFile = new File(storageLocations[i], newName);
                        file.renameTo(newFile);
                    }
                }
            }
        }
    }

    /**
     * Removes the course from course_queue first, then handles each stored key starting with
     * "sku-". The "-" stops sku 1 from matching "12-…" keys. With force every entry goes;
     * otherwise successful ones stay. Files are deleted only from the primary external Movies
     * directory. reEnqueueTop then lets the next queued course start.
     */
    private void removeDownloads(String sku, boolean force) {
        removeFromCourseQueue(sku);
        SharedPreferences.Editor editor = downloadsPrefs.edit();
        for (String key : downloadsPrefs.getAll().keySet()) {
            if (key.startsWith(sku + "-") && (force || getStatusForKey(key) != DownloadManager.STATUS_SUCCESSFUL)) {
                Long id = downloadsPrefs.getLong(key, 0);
                downloadManager.remove(id);
                editor.remove(key);
                File storage = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                File file = new File(storage, getFilename(key));
                file.delete();
            }
        }
        editor.commit();
        reEnqueueTop();
    }

    /**
     * When a positive id is stored and DownloadManager reports success, running or failed, the
     * status is mapped directly. Failed additionally bumps the SDK's fail count, and once that
     * emits it removes the old download and re-enqueues the video. All other cases, including no
     * id or a pending or paused download, ask the SDK whether the course failed. If it did, the
     * result is FAILED and the course is paused. Otherwise the result is PAUSED, WAITING_FOR_WIFI
     * off wifi with the wifi-only setting on, or WAITING.
     */
    @Override
    public void getDownloadStatus(int sku, long videoId, Callback<String> callback) {
        String key = sku + "-" + videoId;
        long downloadId = downloadsPrefs.getLong(key, 0);
        int downloadManagerStatus = getDownloadManagerStatus(downloadId);

        if (downloadExistsWithId(downloadId) && (downloadManagerStatus == DownloadManager.STATUS_SUCCESSFUL
                || downloadManagerStatus == DownloadManager.STATUS_RUNNING
                || downloadManagerStatus == DownloadManager.STATUS_FAILED)) {
            if (downloadManagerStatus == DownloadManager.STATUS_SUCCESSFUL) {
                callback.onResult(COMPLETED);
                return;
            } else if (downloadManagerStatus == DownloadManager.STATUS_RUNNING) {
                callback.onResult(DOWNLOADING);
                return;
            } else if (downloadManagerStatus == DownloadManager.STATUS_FAILED){
                callback.onResult(FAILED);
                //retry download
                SolmerixSdk.Video.updateVideoDownloadFailCount(sku)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxUtils.CompactSubscriber<Void>() {
                            @Override
                            public void onNext(Void v) {
                                downloadManager.remove(downloadId);
                                downloadsPrefs.edit().remove(key).commit();
                                enqueueVideoDownload(String.valueOf(sku), videoId);
                            }
                        });
                return;
            }
        } else {
            SolmerixSdk.Video.didDownloadFail(sku)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxUtils.CompactSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean didFail) {
                            if (didFail) {
                                callback.onResult(FAILED);
                                pause(String.valueOf(sku));
                                return;
                            }
                            if (isCourseWithSkuDownloadPaused(sku)) {
                                callback.onResult(PAUSED);
                            } else {
                                if (!NetworkManager.getInstance(getContext()).isConnectedToWifi()) {
                                    getShouldDownloadOnWifiOnlyObservable().subscribe(new RxUtils.CompactSubscriber<Boolean>() {
                                        @Override
                                        public void onNext(Boolean wifiOnly) {
                                            super.onNext(wifiOnly);
                                            callback.onResult(wifiOnly ? WAITING_FOR_WIFI : WAITING);
                                        }
                                    });
                                } else {
                                    callback.onResult(WAITING);
                                }

                            }
                        }
                    });
        }
    }

    /**
     * Returns -1 when the cursor is null or has no row. -1 matches none of the DownloadManager
     * status constants. Protected so it can be overridden.
     */
    protected int getDownloadManagerStatus(long downloadId) {
        DownloadManager.Query downloadQuery = new DownloadManager.Query();
        downloadQuery.setFilterById(downloadId);
        Cursor dmCursor = downloadManager.query(downloadQuery);

        if (dmCursor == null) {
            return -1;
        }            //We'll ignore and assume the download hasn't been enqueued.
        int dmStatus = dmCursor.moveToFirst() ? dmCursor.getInt(dmCursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : -1;
        dmCursor.close();
        return dmStatus;
    }

    public int calculateBytes(int sku) {
        return calculateBytes(String.valueOf(sku));
    }

    /**
     * Adds COLUMN_BYTES_DOWNLOADED_SO_FAR over the course's stored downloads; keys without a
     * DownloadManager row add nothing. Each value and the running sum are int, so results are
     * meaningful only up to Integer.MAX_VALUE bytes.
     */
    public int calculateBytes(String sku) {
        int bytes = 0;
        for (String key : downloadsPrefs.getAll().keySet()) {
            if (key.startsWith(sku + "-")) {
                long id = downloadsPrefs.getLong(key, 0);
                DownloadManager.Query dmQ = new DownloadManager.Query();
                dmQ.setFilterById(id);
                Cursor dmCursor = downloadManager.query(dmQ);
                if (dmCursor != null) {
                    if (dmCursor.moveToFirst()) {
                        bytes += dmCursor.getInt(dmCursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    }
                    dmCursor.close();
                }
            }
        }
        return bytes;
    }

    private int getVideoDownloadStatus(String sku, long videoId) {
        return getStatusForKey(sku + "-" + videoId);
    }

    /**
     * Gives STATUS_PENDING when no positive id is stored, the cursor is null or no row exists.
     * Otherwise it gives DownloadManager's own status, so startNextDownload treats removed
     * downloads as not yet enqueued.
     */
    private int getStatusForKey(String key) {
        long downloadId = downloadsPrefs.getLong(key, 0);

        if (downloadExistsWithId(downloadId)) {
            DownloadManager.Query downloadQuery = new DownloadManager.Query();
            downloadQuery.setFilterById(downloadId);
            Cursor dmCursor = downloadManager.query(downloadQuery);

            if (dmCursor == null) {
                return DownloadManager.STATUS_PENDING;
            }

            if (dmCursor.moveToFirst()) {
                int status = dmCursor.getInt(dmCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                dmCursor.close();
                return status;
            }
            dmCursor.close();
        }
        return DownloadManager.STATUS_PENDING;
    }

    /**
     * Uses the DownloadManager from the given context rather than the field. A null key or an id
     * of 0 or less gives false, and only STATUS_SUCCESSFUL gives true.
     */
    public boolean isCompleted(Context context, String key) {
        if (key == null) return false;
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downloadsPrefs.getLong(key, 0);
        if (id > 0) {
            DownloadManager.Query downloadQuery = new DownloadManager.Query();
            downloadQuery.setFilterById(id);
            Cursor dmCursor = downloadManager.query(downloadQuery);
            if (dmCursor == null) {
                return false;
            }
            if (dmCursor.moveToFirst()) {
                int status = dmCursor.getInt(dmCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                dmCursor.close();
                return status == DownloadManager.STATUS_SUCCESSFUL;
            }
            dmCursor.close();
        }
        return false;
    }

    public int getQueuePosition(int sku) {
        return getQueuePosition(String.valueOf(sku));
    }

    /**
     * @return position in queue. Returns Integer.MAX_VALUE if specified course is not in queue.
     */
    public int getQueuePosition(String sku) {
        String queue = queuePrefs.getString("course_queue", "");
        StringTokenizer st = new StringTokenizer(queue, ";");
        boolean inQueue = false;
        int position = 0;

        while (st.hasMoreTokens()) {
            String queuedSku = st.nextToken();
            if (queuedSku.equals(sku)) {
                inQueue = true;
                break;
            }

            if (!queuedSku.isEmpty()) {
                position++;
            }
        }
        return inQueue ? position : COURSE_NOT_QUEUED;
    }

    /**
     * Runs three passes: the course of every stored download key, then every paused sku, then
     * every sku flagged downloaded. A course is deleted once per stored video key. Each key must
     * contain "-", or substring gets index -1 and throws.
     */
    public void clearDownloads() {
        for (String key : downloadsPrefs.getAll().keySet()) {
            //Removing both queued and completed downloads
            delete(key.substring(0, key.indexOf("-")));
        }

        for (String sku : pausedPrefs.getAll().keySet()) {
            delete(sku);
        }

        SharedPreferences isCourseWithSkuDownloadedSharedPreferences = getIsCourseWithSkuDownloadedSharedPreferences();

        for (String sku : isCourseWithSkuDownloadedSharedPreferences.getAll().keySet()) {
            if (isCourseWithSkuDownloadedSharedPreferences.getBoolean(sku, false)) {
                delete(sku);
            }
        }
    }

    /**
     * Returns null unless DownloadManager reports success. It then looks for the dotted file name
     * in every external Movies directory. If none has it, a toast is shown, which needs a Looper
     * thread, and null is returned.
     */
    public File getFile(String key) {
        File[] storageLocations;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            storageLocations = context.getExternalFilesDirs(Environment.DIRECTORY_MOVIES);
        } else {
            storageLocations = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_MOVIES);
        }
        if (!isCompleted(context, key)) {
            return null;
        }
        for (File dir: storageLocations) {
            File file = new File(dir, getFilename(key));
            if (file.exists()) {
                return file;
            }
        }
        Toast.makeText(context, "File not found.", Toast.LENGTH_LONG).show();
        return null;
    }

    public String getFilePath(String key) {
        File file = getFile(key);
        if (file != null) {
            return Uri.fromFile(file).toString();
        }
        return null;
    }

    /**
     * Just returns number of keys stored in app-specific shared preference.
     */
    public int getNumberOfDownloadedCourses() {
        // Counts every key in the "offline" preferences whatever its boolean value.
        return getIsCourseWithSkuDownloadedSharedPreferences().getAll().keySet().size();
    }

    /**
     * Primary external Movies directory; mkdirs does nothing when it already exists. It is also
     * the directory enqueueVideoDownload writes to, and the one hasEnoughStorage measures.
     */
    public File getDownloadDir() {
        File file = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        //noinspection ResultOfMethodCallIgnored
        file.mkdirs();
        return file;
    }

    /**
     * Copies the file into the primary Movies directory under the same name, then deletes the
     * source; a failed copy deletes the partial destination. If a file of that name already exists
     * elsewhere, only the source is deleted. A file already in that directory resolves to the same
     * path, so nothing changes and true is returned. Any exception gives false.
     */
    private boolean moveToDownloadDir(File source) {
        try {
            if (source == null || !source.exists()) {
                return false;
            }

            File destinationDir = getDownloadDir();
            if (destinationDir == null || !destinationDir.exists()) {
                return false;
            }

            File destination = new File(destinationDir, source.getName());

            if (!destination.exists()) {
                FileChannel inChannel = new FileInputStream(source).getChannel();
                FileChannel outChannel = null;
                try {
                    outChannel = new FileOutputStream(destination).getChannel();
                    inChannel.transferTo(0, inChannel.size(), outChannel);
                } catch (Exception e) {
                    destination.delete();
                    throw e;
                } finally {
                    if (inChannel != null) {
                        inChannel.close();
                    }
                    if (outChannel != null) {
                        outChannel.close();
                    }
                }

                source.delete();
            } else if (!destination.getAbsolutePath().equals(source.getAbsolutePath())) {
                // Special case when a redundant copy in the internal storage exists (shouldn't happen unless manually messing with files).
                source.delete();
            }

            return true;
        } catch (Exception e) {
            e.getMessage();
            //Should notify user!
            return false;
        }
    }

    /**
     * Free bytes are block size times available blocks, using the long getters above API 17. For
     * example, 4096-byte blocks with 128000 available is 524,288,000 bytes, exactly 500 MiB, which
     * fails the strict "> 500" test.
     */
    private static boolean hasEnoughStorage(File path) {
        StatFs stat = new StatFs(path.getPath());
        long availableMbBlocks = Build.VERSION.SDK_INT > 17 ? stat.getBlockSizeLong() * stat.getAvailableBlocksLong() : ((long)stat.getBlockSize()) * stat.getAvailableBlocks();
        float availableMb = (float) availableMbBlocks / (1024 * 1024);
        return availableMb > 500;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Builds the same "sku-videoId" key used for the downloads preferences and file names.
     */
    public static String getVideoDownloadkey(VideoMetadata videoMetadata) {
        return videoMetadata.parentCourseSku  + "-" + videoMetadata.id;
    }

    /**
     * Treats any positive id as an existing download without querying DownloadManager. 0 is the
     * default when no id is stored. Protected so it can be overridden.
     */
    protected boolean downloadExistsWithId(final long id) {
        return id > 0;
    }
}
