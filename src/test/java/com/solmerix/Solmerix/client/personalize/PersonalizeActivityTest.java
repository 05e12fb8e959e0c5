package com.solmerix.Solmerix.client.personalize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.tag.FollowTagButton;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.stubs.server.LocalBackend;
import com.solmerix.stubs.server.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The skill picker an app link opens: picks and unpicks reach the server's user tags when it is left. */
@RunWith(RobolectricTestRunner.class)
public class PersonalizeActivityTest {

    /**
     * One link intent serves every test: it is resolved against the manifest, and it is used to
     * open the picker.
     */
    private static final Intent LINK = new Intent(Intent.ACTION_VIEW, Uri.parse("solmerix://personalize?via=home"));

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        // Kept in a static field so that the static helpers such as tagsOf can read the store.
        backend = TestBackend.get();
    }

    @Test
    public void aNewUserPicksSkillsAndTheyAreSavedAndShownAgain() throws Exception {
        // The guest's user tags are read back as user 102 below.
        TestBackend.signIn("guest@solmerix.test", "guest-pass-1");
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(LINK, 0);
        // Checks that the manifest routes the link to PersonalizeActivity, not only that the
        // activity opens when it is named directly.
        assertEquals(PersonalizeActivity.class.getName(), resolved.activityInfo.name);

        ActivityController<PersonalizeActivity> picker = open();
        RecyclerView grid = grid(picker.get());
        // names() reads a button at every adapter position, which works only while all four cells
        // are bound.
        assertEquals(List.of("Illustration", "Photography", "Animation", "Watercolor"), names(grid));
        assertFalse(button(grid, 1).following);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The click turns the button to following straight away, before anything has been sent.
        assertTrue(button(grid, 1).following);
        picker.pause();
        // Polls until two tags are stored; the assert after it checks which two they are.
        waitFor(() -> tagsOf(102).size() == 2);
        assertEquals(List.of(2, 4), tagsOf(102));

        // A fresh picker shows the saved picks as followed (positions 1 and 3) and leaves the
        // others unfollowed.
        RecyclerView again = grid(open().get());
        assertTrue(button(again, 1).following && button(again, 3).following);
        assertFalse(button(again, 0).following);
    }

    @Test
    public void unpickingAFollowedSkillUnfollowsItAndAPickTakenBackSendsNothing() throws Exception {
        // This member starts with Illustration followed, and is read back below as user 101.
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
        ActivityController<PersonalizeActivity> picker = open();
        RecyclerView grid = grid(picker.get());
        assertTrue("the seeded Illustration follow is shown picked", button(grid, 0).following);

        // Unpicks the followed skill at 0, then picks and unpicks the one at 2; the expected net
        // result is no tags at all.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        picker.pause();
        waitFor(() -> tagsOf(101).isEmpty());
        // Waits another half second after the store is empty so that a late follow of position 2
        // would show before the final check.
        Thread.sleep(500);
        assertEquals(List.of(), tagsOf(101));
    }

    @Test
    public void atMostTwelvePrimarySkillsAreOffered() throws Exception {
        TestBackend.signIn("guest@solmerix.test", "guest-pass-1");
        List<Store.Tag> added = new ArrayList<>();
        // Ten extra tags with ids 900 to 909 join the four seeded ones, fourteen in total, against
        // a grid expected to offer only twelve.
        for (int i = 0; i < 10; i++) {
            Store.Tag tag = new Store.Tag();
            tag.id = 900 + i;
            tag.name = "Skill " + i;
            tag.slug = "skill-" + i;
            added.add(tag);
        }
        backend.store().tags.addAll(added);
        try {
            RecyclerView grid = grid(open().get());
            // waitFor fails the test if the adapter never reaches twelve items within its timeout.
            waitFor(() -> grid.getAdapter().getItemCount() == 12);
        } finally {
            // Removing the added tags in finally restores the store even when the wait fails.
            backend.store().tags.removeAll(added);
        }
    }

    private static ActivityController<PersonalizeActivity> open() throws InterruptedException {
        ActivityController<PersonalizeActivity> controller = Robolectric.buildActivity(PersonalizeActivity.class, LINK).setup();
        // Waits for at least one laid-out cell, so callers can look up view holders straight away.
        waitFor(() -> grid(controller.get()).getChildCount() > 0);
        return controller;
    }

    private static RecyclerView grid(PersonalizeActivity activity) {
        return activity.findViewById(R.id.fragment_tag_selector_recycler_view);
    }

    private static FollowTagButton button(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // asking for such a position throws here.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tag_selector_cell_follow_skill_button);
    }

    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(button(grid, i).textView.getText().toString());
        }
        return names;
    }

    private static List<Integer> tagsOf(int userId) {
        // Sorted, so the assertions compare tag ids without depending on the order in which they
        // were stored.
        return backend.store().userTags.stream().filter(t -> t.userId == userId)
                .map(t -> t.tagId).sorted().collect(Collectors.toList());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 15 s, idling the main looper between 20 ms sleeps; the final assert
        // fails the test if the condition never became true.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
