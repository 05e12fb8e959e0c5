/*
 * Provides an RxJava Action that, when run, clears the activity's vote state by calling updateVote
 * with null. Any mode value takes the same path, so mode does not change the result.
 */
package app.api;

import com.solmerix.Solmerix.client.project.ProjectDetailActivity;

import io.reactivex.functions.Action;

/**
 * Completion action that clears the project's vote state; both modes behave the same.
 */
public final class ProjectDetailRefreshAction implements Action {

    public final int mode; public final ProjectDetailActivity activity;

    /**
     * Passing null here matches the reset done by ProjectDetailCallbacks in mode 5 after a vote
     * error.
     */
    @Override public final void run() {
        switch(mode) {
            case 0: {
                this.activity.updateVote(null);
                return;
            }
            default : {
                this.activity.updateVote(null);
                return;
            }
        }
    }

    public ProjectDetailRefreshAction(final ProjectDetailActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
