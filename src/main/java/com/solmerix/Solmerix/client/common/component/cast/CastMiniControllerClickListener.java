/*
 * One click listener class serves several mini-controller controls, chosen by the type given at
 * construction. Type 0 passes the click to CastMiniControllerView.handleClick, 1 expands the
 * controller, 2 rewinds, and any other value navigates to the course. Every type except 0 sends
 * its action to the view's CastViewModel when one is set, then tracks a Mixpanel event that
 * carries the id of GlobalCastPlayer's active course.
 */
package com.solmerix.Solmerix.client.common.component.cast;

import android.view.View;

import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;
import com.solmerix.Solmerix.util.analytics.mixpanel.NavigateToRemotePlaybackLesson;
import com.solmerix.Solmerix.util.analytics.mixpanel.SkipBackwardRemotePlayback;
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewBigRemotePlaybackController;
import com.solmerix.skillshareapi.api.models.Course;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class CastMiniControllerClickListener implements View.OnClickListener {

    public final CastMiniControllerView controllerView;
    /**
     * Fixed at construction. Values other than 0, 1 and 2 fall to the navigate-to-course branch.
     */
    public final int type;

    public CastMiniControllerClickListener(CastMiniControllerView controllerView, int type) {
        this.type = type;
        this.controllerView = controllerView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CastMiniControllerView.handleClick(this.controllerView);
                break;
            case 1:
                // Ask the view model to expand the cast controller.
                CastViewModel castViewModel = this.controllerView.viewModel;
                // With no view model, the expand action is skipped, but the analytics event below
                // is still tracked.
                if (castViewModel != null) {
                    castViewModel.handleAction(CastViewModel.Action.ExpandView.INSTANCE);
                }

                // Get the CourseId.
                Course course = GlobalCastPlayer.Companion.getInstance().getActiveCourse();
                Integer courseId = null;
                if (course != null) {
                    courseId = Integer.valueOf(course.id);
                }

                // Create a map to hold key-value pairs.
                String courseIdString = String.valueOf(courseId) != null ? String.valueOf(courseId) : "";
                // Two properties: the course id string under "parent_class_id", and "cast" under
                // "remote device".
                HashMap propertiesMap = MapsKt.hashMapOf(new Pair<>("parent_class_id", courseIdString),
                                                         new Pair<>("remote device", "cast"));

                // Create the ViewBigRemotePlaybackController event & register with Mixpanel.
                ViewBigRemotePlaybackController trackingEventViewCastMixpanel = new ViewBigRemotePlaybackController("View Big Remote Playback Controller", propertiesMap);
                MixpanelTracker.track(trackingEventViewCastMixpanel);
                break;
            case 2:
                CastViewModel castViewModel2 = this.controllerView.viewModel;
                if (castViewModel2 != null) {
                    // Rewind goes through the view model, so nothing is rewound when none is
                    // attached, though the skip event is still sent.
                    castViewModel2.handleAction(CastViewModel.Action.Rewind.INSTANCE);
                }

                // Get the CourseId.
                Course course2 = GlobalCastPlayer.Companion.getInstance().getActiveCourse();
                Integer courseId2 = null;
                if (course2 != null) {
                   courseId2 = Integer.valueOf(course2.id);
                }

                // Create the SkipBackwardRemotePlayback event & register with Mixpanel.
                String courseIdString2 = String.valueOf(courseId2) != null ? String.valueOf(courseId2) :  "";
                // Takes the course id string plus the fixed value "small" as constructor
                // arguments.
                SkipBackwardRemotePlayback trackingEventSkipCastMixpanel = new SkipBackwardRemotePlayback(courseIdString2, "small");
                MixpanelTracker.track(trackingEventSkipCastMixpanel);
                break;
            default:
                CastViewModel castViewModel3 = this.controllerView.viewModel;
                if (castViewModel3 != null) {
                    // Any type outside 0 to 2 ends here, sending NavigateToCourse when a view
                    // model exists.
                    castViewModel3.handleAction(CastViewModel.Action.NavigateToCourse.INSTANCE);
                }

                // Get the CourseId.
                Course course3 = GlobalCastPlayer.Companion.getInstance().getActiveCourse();
                Integer courseId3 = null;
                if (course3 != null) {
                    courseId3 = Integer.valueOf(course3.id);
                }

                // Create the NavigateToRemotePlaybackLesson event & register with Mixpanel.
                String courseIdString3 = String.valueOf(courseId3) != null ? String.valueOf(courseId3) :  "";
                // Built the same way as the skip event, with the course id string and "small".
                NavigateToRemotePlaybackLesson trackingEventClassPageCastMixpanel = new NavigateToRemotePlaybackLesson(courseIdString3, "small");
                MixpanelTracker.track(trackingEventClassPageCastMixpanel);
                break;
        }
    }
}
