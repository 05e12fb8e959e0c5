/*
 * Drives the onboarding skill picker end to end under Robolectric against the shared local
 * backend. It starts the app's launcher activity and follows it to SkillSelectionActivity, then
 * waits for the view model's skills. It taps the first skill and then the Continue bar with real
 * touch events sent through the window. It checks that the view model's state moves from no skills
 * selected, to skills selected, to submission finished once MainActivity starts. The helpers read
 * the Compose semantics tree for each shown text and its window bounds, so taps and the layout
 * check go by on-screen position rather than view ids.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.client.onboarding.onboarding.view.SplashActivity;
import com.solmerix.Solmerix.start.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A member who follows no one starts the app, picks skills, and goes home. */
@RunWith(RobolectricTestRunner.class)
public class SkillSelectionActivityTest {

    /**
     * Runs once before any test in the class; setUp then signs in against this backend before each
     * test.
     */
    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts signed in with the same account.
        TestBackend.signIn("tess@solmerix.test", "teacher-pass-1");
    }

    @Test
    public void aPickedSkillIsSentWithTheContinueBarBelowTheSkills() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The splash is built from the package's own launch intent, so the flow starts the way a
        // launcher tap would.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // awaitStarted yields the intent the splash started for the skill screen, so the screen is
        // built with whatever extras the splash put on it.
        SkillSelectionActivity activity = Robolectric.buildActivity(SkillSelectionActivity.class,
                TestBackend.awaitStarted(splash, SkillSelectionActivity.class)).setup().get();
        // Runs the work that setup posted to the main looper before the view model is read.
        shadowOf(Looper.getMainLooper()).idle();
        SkillSelectionViewModel viewModel = activity.viewModel;
        awaitSkills(viewModel);
        assertEquals(SkillSelectionState.NO_SKILLS_SELECTED, viewModel.getState().getValue());

        // Taps the first skill by the name it shows on screen; tap fails the test if that text is
        // not among the shown texts.
        tap(activity, viewModel.getSkills().get(0).getName());
        assertEquals(SkillSelectionState.SKILLS_SELECTED, viewModel.getState().getValue());
        // The greeting and every skill shown stand above the bar.
        Map<String, Rect> shown = texts(activity);
        // Removing Continue leaves only the other texts in the map, so the loop below compares
        // each of them against the bar's top; if Continue is not shown, remove returns null and
        // the test fails here.
        float barTop = shown.remove("Continue").getTop();
        for (Map.Entry<String, Rect> text : shown.entrySet()) {
            // A bottom equal to the bar's top still passes, so a text may touch the bar but not
            // overlap it.
            assertTrue(text.getKey() + " is under the bar", text.getValue().getBottom() <= barTop);
        }
        tap(activity, "Continue");

        // The submitted state is only checked after MainActivity has started, which is what the
        // Continue tap should lead to.
        TestBackend.awaitStarted(activity, MainActivity.class);
        assertEquals(SkillSelectionState.SKILLS_SUBMISSION_FINISHED, viewModel.getState().getValue());
    }

    /** Each text the screen shows, with where it is in the window. */
    private static Map<String, Rect> texts(Activity activity) {
        // Walks down first children from the content frame until it reaches the Compose host that
        // implements RootForTest; a non-ViewGroup reached first would make the cast fail.
        View host = activity.findViewById(android.R.id.content);
        while (!(host instanceof RootForTest)) host = ((ViewGroup) host).getChildAt(0);
        // Lays out what changed since the last frame (the skills' grid is filled when it is measured).
        ((RootForTest) host).measureAndLayoutForTest();
        // Breadth-first walk: each node's children are appended to the list being iterated, so the
        // index loop visits every node of the unmerged tree once.
        List<SemanticsNode> nodes = new ArrayList<>();
        nodes.add(((RootForTest) host).getSemanticsOwner().getUnmergedRootSemanticsNode());
        Map<String, Rect> out = new HashMap<>();
        for (int i = 0; i < nodes.size(); i++) {
            nodes.addAll(nodes.get(i).getChildren());
            List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(nodes.get(i).getConfig(), SemanticsProperties.INSTANCE.getText());
            // Only a node's first text is kept, and two nodes with the same text overwrite each
            // other, so the last one visited wins.
            if (text != null) out.put(text.get(0).getText(), nodes.get(i).getBoundsInWindow());
        }
        return out;
    }

    /** A finger's tap on the middle of the text, through the window. */
    private static void tap(Activity activity, String text) {
        Rect at = texts(activity).get(text);
        // The failure message lists every text that was found, which shows what the screen held
        // when the wanted text was missing.
        assertNotNull(text + " among " + texts(activity).keySet(), at);
        // Down and up share this down time; the event time is now + action * 50, and since
        // ACTION_DOWN is 0 and ACTION_UP is 1, the up comes 50 ms after the down.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now + action * 50, action,
                    (at.getLeft() + at.getRight()) / 2, (at.getTop() + at.getBottom()) / 2, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            // Advancing the looper clock by 50 ms after each event matches the event times, so the
            // up is handled after the down's time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A further second lets the click's handling and any recomposition run before the caller
        // reads state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void awaitSkills(SkillSelectionViewModel viewModel) throws InterruptedException {
        // A wall-clock deadline of 10 s; sleeping gives background loading time to finish, and
        // idling runs whatever it posted back to the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (viewModel.getSkills().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails if the skills are still empty when the deadline passes.
        assertFalse("the server offers skills", viewModel.getSkills().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
