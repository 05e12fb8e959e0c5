/*
 * Opens the class details screen for class 5001 as a signed-in member and drives its video player
 * through the options sheet and the presenter. openClassSignedIn points ApiConfig at the shared
 * backend, signs in through SolmerixSdk, builds the activity and waits for its course to load. The
 * tests then act on details.videoPlayer. clickRow finds a row in the latest dialog by title, after
 * forcing a measure and layout of the list.
 */
package com.solmerix.Solmerix.client.video.video_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The player's options sheet on the class details screen: playback speed. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerOptionsTest {

    /**
     * Set once in startBackend and shared by both tests; only its base URL and auth domain are
     * read.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The assertTrue after the wait fails the test if the condition still does not hold,
        // whatever the wait itself does on timeout.
        TestBackend.waitFor(condition);
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks the row titled [title] in the latest bottom sheet. */
    private static void clickRow(String title) {
        // Idling first ensures the sheet opened by the previous action is showing before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView list = sheet.findViewById(R.id.bottom_sheet_list);
        // The list is measured and laid out at a fixed 1080 by 2000 pixels, so RecyclerView
        // creates its visible rows as children. Without a layout, getChildCount would be zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Titles must match exactly. If no row matches, the loop ends and an AssertionError
            // names the title.
            if (title.equals(((TextView) row.findViewById(R.id.list_view_item_title)).getText().toString())) {
                row.performClick();
                // Idling after the click puts the next sheet or the chosen setting in place before
                // the caller continues.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The class details screen of class 5001, signed in as the member, once its class has loaded. */
    private CourseDetailsActivity openClassSignedIn() throws Exception {
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain());
        // test().await waits up to 10 seconds and returns false if the sign-in has not finished,
        // which fails the assertion.
        assertTrue(SolmerixSdk.Session.signInWithEmail("member@solmerix.test", "member-pass-1", 0)
                .test().await(10, TimeUnit.SECONDS));
        Intent intent = CourseDetailsActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 5001, false,
                CourseDetailsActivity.LaunchedVia.SEARCH, null);
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        // The course loads asynchronously, so the test waits until getCourse is non-null.
        await(() -> details.getCourse() != null);
        return details;
    }

    @Test
    public void choosingAPlaySpeedInTheOptionsSetsThePlayerAndIsKept() throws Exception {
        CourseDetailsActivity details = openClassSignedIn();
        Toolbar toolbar = details.findViewById(R.id.view_video_player_toolbar);

        // Triggering the overflow item opens the options sheet. Its Play speed row opens a second
        // sheet, from which 1.5x is picked.
        toolbar.getMenu().performIdentifierAction(R.id.action_overflow, 0);
        clickRow("Play speed");
        clickRow("1.5x");

        // The speed is checked both on the player and in the stored global settings, with zero
        // tolerance because 1.5 is exact in float.
        assertEquals(1.5f, details.videoPlayer.getPlayer().getPlaybackParameters().speed, 0f);
        assertEquals(1.5f, Solmerix.getAppSettings().getGlobalSettings().getPlaybackOptions().getSpeed(), 0f);
    }

    @Test
    public void aBufferingUpdateLeavesThePlayerVolumeAlone() throws Exception {
        CourseDetailsActivity details = openClassSignedIn();

        // A buffering update of 40 is fed straight to the presenter; the player's volume must
        // still be 1.
        details.videoPlayer.presenter.onVideoBuffered(40);

        assertEquals(1f, details.videoPlayer.getPlayer().getVolume(), 0f);
    }
}
