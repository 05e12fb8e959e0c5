/*
 * Routes RxJava results and toolbar menu clicks for the project detail screen back into the
 * activity, with one behaviour per instance chosen by the mode fixed at construction. As a
 * Consumer, the accepted object is cast according to mode: a Throwable for load, report and vote
 * failures, a Boolean for a report result, or a Vote for a vote update. Load errors reveal a
 * status view, and vote errors show a message only while the activity is not paused. As a menu
 * listener, it sends like, report and share clicks to the activity. The report path runs through a
 * deferred action that submits the report and feeds its outcome back into modes 1 and 2.
 */
package app.api;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.project.ProjectDetailActivity;
import com.solmerix.Solmerix.client.report.ReportViewLogic;
import com.solmerix.Solmerix.util.Utils;
import com.solmerix.Solmerix.core_library.model.Vote;
import com.solmerix.skillshareapi.okhttp.RestApiException;

import io.reactivex.functions.Consumer;

/**
 * Rx consumers and toolbar menu handling for the project screen; {@code mode} selects the callback.
 */
public final class ProjectDetailCallbacks implements Consumer, Toolbar.OnMenuItemClickListener {

    /**
     * mode picks the branch in accept, and activity is the screen every branch reads from or
     * updates; the constructor sets both.
     */
    public final int mode; public final ProjectDetailActivity activity;

    /**
     * Each branch casts the object to the type its mode expects, so a mismatched stream throws
     * ClassCastException; an instance must only be subscribed where its mode matches the element
     * type.
     */
    @Override public final void accept(final Object object) {
        switch(mode) {
            case 0: {
                Throwable error = (Throwable) object;
                // An Unauthorized response shows the private-project view. Any other error shows
                // the offline view and gives its retry button a mode 1 click listener, which
                // reloads the project.
                if (error instanceof RestApiException.Unauthorized) {
                    activity.findViewById(R.id.project_private).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.offline_project).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.offline_retry_button).setOnClickListener(new ProjectDetailClickListener(activity, 1));
                }
                return;
            }
            case 1: {
                Boolean success = (Boolean) object;
                ReportViewLogic reportViewLogic = activity.reportViewLogic;
                // Unboxing a null Boolean here would throw NullPointerException, so the report
                // stream must emit a non-null value.
                if(success.booleanValue()) {
                    reportViewLogic.showReportSuccessToast(activity);
                } else {
                    reportViewLogic.showReportFailureToast(activity);
                }
                return;
            }
            // Any report error gives the same failure toast as a false result in mode 1; the
            // throwable itself is not inspected.
            case 2: {
                Throwable throwable = (Throwable) object;
                ReportViewLogic reportViewLogic = activity.reportViewLogic;
                reportViewLogic.showReportFailureToast(activity);
                return;
            }
            // Mode 4 and every unlisted mode, including 3 and anything from 7 upward, pass the
            // received Vote to the activity unchanged.
            case 4: {
                Vote vote = (Vote) object;
                activity.updateVote(vote);
                return;
            }
            // Mode 5 clears the vote state with null, while mode 6 restores the activity's stored
            // vote. In both, the vote is updated before the pause check, so the state changes even
            // when the message is suppressed.
            case 5: {
                Throwable throwable = (Throwable) object;
                final ProjectDetailActivity activity = this.activity;
                activity.updateVote(null);
                String errorMessage = throwable.getMessage();
                if (!activity.paused) {
                    Utils.showMessage(activity, errorMessage);
                }
                return;
            }
            case 6: {
                Throwable throwable = (Throwable) object;
                final ProjectDetailActivity activity = this.activity;
                Vote lastSuccessfulVoteResult = activity.vote;
                activity.updateVote(lastSuccessfulVoteResult);
                String errorMessage = throwable.getMessage();
                if (!activity.paused) {
                    Utils.showMessage(activity, errorMessage);
                }
                return;
            }
            default : {
                Vote vote = (Vote) object;
                activity.updateVote(vote);
                return;
            }
        }
    }

    /**
     * Each item id is checked in turn without returning early, and false is always returned, which
     * tells the Toolbar the click was not consumed.
     */
    @Override public boolean onMenuItemClick(MenuItem item) {
        int likeItemId = R.id.like_item;
        int itemId = item.getItemId();
        ProjectDetailActivity projectDetailActivity = activity;
        if (itemId == likeItemId) {
            // The like handler receives the toolbar's rendered view for the like item, looked up
            // by the same id and cast to ActionMenuItemView.
            projectDetailActivity.onLike((ActionMenuItemView) projectDetailActivity.toolbar.findViewById(R.id.like_item));
        }
        if (item.getItemId() == R.id.action_report) {
            ReportViewLogic reportViewLogic = activity.reportViewLogic;
            // When reporting is allowed, the form gets a mode 0 deferred action that submits the
            // report later. Otherwise only the limit toast is shown.
            if(activity.reportContent.canReport()) {
                reportViewLogic.showReportForm(activity, new ProjectDetailDeferredAction(activity, 0));
            } else {
                reportViewLogic.showMaxReportsExceededToast(activity);
            }
        }
        if (item.getItemId() == R.id.share_item) {
            activity.onShare(projectDetailActivity.toolbar);
        }
        return false;
    }

    public ProjectDetailCallbacks(final ProjectDetailActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
