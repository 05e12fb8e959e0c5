/*
 * Handles one callback of the reviews screen, its behaviour fixed by the action given at
 * construction. Action 0 treats the result as the tapped User and opens their profile. Any other
 * action treats it as ReportData: when reportContent allows no more reports a toast says so,
 * otherwise the report form is shown and, once confirmed, the report is submitted on the io
 * scheduler with its outcome shown on the main thread.
 */
package listeners;

import com.solmerix.Solmerix.client.course_details.projects.reviews.view.ReviewsActivity;
import com.solmerix.Solmerix.client.profile.view.ProfileActivity;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.skillshareapi.api.models.user.User;
import com.solmerix.skillshareapi.reporting.ReportableType;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Unit;

/**
 * A row's action on the reviews screen. Action 0: the reviewer was tapped, their profile opens.
 * Action 1: the review is reported, after the report dialog, within the daily limit.
 */
public final class ReviewCallbackListener implements Callback<Object> {
    public final ReviewsActivity activity;
    public final int action;

    public ReviewCallbackListener(ReviewsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Object result) {
        // The result's type depends on the action, so a mismatched pair fails the cast below with
        // ClassCastException.
        if (action == 0) {
            User author = (User) result;
            activity.startActivity(ProfileActivity.newIntent(ProfileActivity.LaunchedVia.COURSE_REVIEWS.getValue(),
                    activity, String.valueOf(author.username)));
            return;
        }
        ReviewsActivity.ReportData data = (ReviewsActivity.ReportData) result;
        if (!activity.reportContent.canReport()) {
            activity.reportViewLogic.showMaxReportsExceededToast(activity);
            return;
        }
        activity.reportViewLogic.showReportForm(activity, () -> {
            // Runs when the form is confirmed, so the current user is read then; concatenation
            // turns the username into text whatever its type.
            String reporterId = "" + com.solmerix.Solmerix.application.Solmerix.getSessionManager().getCurrentUser().username;
            ((Single<Boolean>) activity.reportContent.submitReport(data.userId, data.reviewId, reporterId, ReportableType.REVIEW))
                    .subscribeOn(activity.schedulerProvider.getIo())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompactSingleObserver<>(activity.disposables,
                            submitted -> {
                                if (submitted) {
                                    activity.reportViewLogic.showReportSuccessToast(activity);
                                } else {
                                    activity.reportViewLogic.showReportFailureToast(activity);
                                }
                            },
                            error -> activity.reportViewLogic.showReportFailureToast(activity)));
            // The form takes a Kotlin function returning Unit, so this Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }
}
