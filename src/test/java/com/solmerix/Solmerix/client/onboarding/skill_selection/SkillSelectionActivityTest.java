package com.solmerix.Solmerix.client.onboarding.skill_selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.start.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new member picks skills; the picks are sent and the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class SkillSelectionActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
    }

    @Test
    public void submittingPickedSkillsGoesHome() throws Exception {
        SkillSelectionActivity activity = Robolectric.buildActivity(SkillSelectionActivity.class,
                SkillSelectionActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SkillSelectionViewModel viewModel = activity.viewModel;
        awaitSkills(viewModel);
        assertEquals(SkillSelectionState.NO_SKILLS_SELECTED, viewModel.getState().getValue());

        viewModel.onSkillClicked(viewModel.getSkills().get(0));
        assertEquals(SkillSelectionState.SKILLS_SELECTED, viewModel.getState().getValue());
        viewModel.onSubmission();

        long end = System.currentTimeMillis() + 15000;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SkillSelectionState.SKILLS_SUBMISSION_FINISHED, viewModel.getState().getValue());
    }

    private static void awaitSkills(SkillSelectionViewModel viewModel) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (viewModel.getSkills().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("the server offers skills", viewModel.getSkills().isEmpty());
    }
}
