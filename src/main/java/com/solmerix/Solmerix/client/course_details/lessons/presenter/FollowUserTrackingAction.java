/*
 * An Rx Action that, when run, records a follow-user analytics event for the stored user id, with
 * "Class Details" as the source label.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter;

import com.solmerix.Solmerix.util.analytics.mixpanel.FollowUserEvent;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;

import io.reactivex.functions.Action;

public final class FollowUserTrackingAction implements Action {
    public final int userId;

    public FollowUserTrackingAction(int userId) {
        this.userId = userId;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        MixpanelTracker.track(new FollowUserEvent(this.userId, "Class Details"));
    }
}
