/*
 * Wraps one piece of work as a Kotlin Function0 that runs only when invoke is called, with mode
 * deciding both what target is cast to and what the work does. Mode 0 submits a project report for
 * a ProjectDetailActivity, mode 2 submits a class report for a VideoPlayerPresenter, and mode 1
 * dismisses a reward view. Other modes return the version from an Api. Both report branches
 * subscribe on the IO scheduler and observe on the Android main thread, passing the owner's
 * disposables to the observer.
 */
package app.api;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivityView;
import com.solmerix.Solmerix.client.project.ProjectDetailActivity;
import com.solmerix.Solmerix.client.video.common.presenter.CastPlaybackConsumer;
import com.solmerix.Solmerix.client.video.common.presenter.VideoPlayerPresenter;
import com.solmerix.skillshareapi.api.Api;
import com.solmerix.skillshareapi.reporting.ReportableType;
import com.solmerix.skillsharecore.utils.rx.Rx2;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred work run on demand; {@code mode} selects the action and the type of {@code target}.
 */
public final class ProjectDetailDeferredAction implements Function0 {

    /**
     * The runtime type of target must match mode, or invoke throws ClassCastException.
     */
    public final int mode; public final Object target;

    @Override public final Object invoke() {
        switch(mode) {
            case 0: {
                final ProjectDetailActivity activity = (ProjectDetailActivity) target;
                // trailing 24 is the default-argument mask for the two omitted callbacks
                activity.reportContent.report("" + activity.project.getAuthor().uid, "" + activity.project.id, Solmerix.sessionManager.getCurrentUser().uid, ReportableType.PROJECT).subscribeOn(activity.schedulerProvider.getIo()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompactSingleObserver<Boolean>(activity.disposables, new ProjectDetailCallbacks(activity, 1), new ProjectDetailCallbacks(activity, 2), null, null, 24));
                return Unit.INSTANCE;
            }
            case 1 : {
                final BaseActivityView baseActivityView = (BaseActivityView) target;
                baseActivityView.dismissRewardView();
                return Unit.INSTANCE;
            }
            case 2 : {
                final VideoPlayerPresenter presenter = (VideoPlayerPresenter) target;
                Rx2.AsyncSchedulerProvider schedulerProvider = presenter.schedulerProvider;
                Object teacherUid = presenter.videoResponse.teacherUid;
                // a missing uid is reported as -1
                String teacherUidText = "" + (teacherUid == null ? Integer.valueOf(-1) : teacherUid);
                // Same pipeline as mode 0, but with the video's class id and the CLASS type.
                // Success and error go to CastPlaybackConsumer modes 0 and 1.
                presenter.reportContent.report(teacherUidText, "" + presenter.videoResponse.classId, Solmerix.sessionManager.getCurrentUser().uid, ReportableType.CLASS).subscribeOn(schedulerProvider.getIo()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompactSingleObserver<>(presenter.disposables, new CastPlaybackConsumer(presenter, 0), new CastPlaybackConsumer(presenter, 1), null, null, 24));
                return Unit.INSTANCE;
            }
            default: {
                Api api = (Api) target;
                // Only this branch returns something other than Unit.INSTANCE: whatever getVersion
                // yields.
                return api.getVersion();
            }
        }
    }

    public ProjectDetailDeferredAction(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }
}
