/*
 * Opens the explore page through its app link against the stub backend and checks the three blocks
 * it renders and where tapping them leads. page starts the browse activity from the resolved
 * intent and waits until a given text appears in the stitch container, while find and texts walk
 * the visible view tree depth-first. The activity a tap starts is read from Robolectric's record
 * of the next started intent and, for the class and skill cases, started in turn to check the page
 * it shows.
 */
package com.solmerix.Solmerix.client.browse;

import static com.solmerix.Solmerix.start.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.stitch.component.block.carousel.CourseCarouselView;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The explore page's blocks (hero, class carousel, skill cloud) on the browse screen its app link opens. */
@RunWith(RobolectricTestRunner.class)
public class StitchBlocksTest {

    /**
     * The url parameter decodes to /stitch/explore.
     */
    private static final String EXPLORE = "solmerix://browse?url=%2Fstitch%2Fexplore&page_title=Explore";

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
    }

    /** Starts the activity the manifest routes an app link's view intent to. */
    private static <T extends android.app.Activity> T start(Intent intent, Class<T> expected) {
        ComponentName target = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertEquals(expected.getName(), target.getClassName());
        // Copies the intent so the caller's one, such as an intent read from
        // getNextStartedActivity, keeps no component.
        return Robolectric.buildActivity(expected, new Intent(intent).setComponent(target)).setup().get();
    }

    /**
     * A visible match is added even if it is a group, and its children are searched as well; an
     * invisible view's subtree is skipped. Results come in pre-order, so get(0) is the first match
     * on the page.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) out.add(type.cast(view));
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView t : find(view, TextView.class, new ArrayList<>())) texts.add(t.getText().toString());
        return texts;
    }

    private static FilterableStitchActivity page(String appLink, String shown) throws InterruptedException {
        FilterableStitchActivity activity = start(AppLinkUtil.buildIntent(appLink, new Bundle()), FilterableStitchActivity.class);
        // The page is returned only after the wanted text shows, or once waitFor stops waiting.
        waitFor(() -> texts(activity.viewBinder.getStitchContainer()).contains(shown));
        return activity;
    }

    @Test
    public void theExplorePageShowsItsHeroCarouselAndSkillCloud() throws Exception {
        // Waiting for Watercolor, a skill in the cloud, lets the test read all three blocks.
        List<String> texts = texts(page(EXPLORE, "Watercolor").viewBinder.getStitchContainer());
        // the hero: the first staff pick in the header, tagged by the block's featured tag
        assertTrue(texts.toString(), texts.containsAll(List.of("Sketching Everyday Objects", "Staff Pick", "Tess Teacher")));
        // the carousel of the most popular classes, with its "See All"
        assertTrue(texts.toString(), texts.containsAll(List.of("Popular Classes", "See All", "Phone Photography Basics")));
        // the cloud of skills
        assertTrue(texts.toString(), texts.containsAll(List.of("Skills", "Illustration", "Photography", "Animation", "Watercolor")));
    }

    @Test
    public void tappingAClassInTheCarouselOpensIt() throws Exception {
        FilterableStitchActivity activity = page(EXPLORE, "Popular Classes");
        CourseCarouselView carousel = find(activity.viewBinder.getStitchContainer(), CourseCarouselView.class, new ArrayList<>()).get(0);
        RecyclerView cells = carousel.getViewBinder().getCarouselRecyclerView();
        // Position 0 of the popular carousel is Phone Photography Basics, as the title check
        // shows.
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();

        CourseDetailsActivity details = start(shadowOf(activity).getNextStartedActivity(), CourseDetailsActivity.class);
        TextView title = details.findViewById(R.id.course_details_title);
        // The details title fills in after the class loads, so it is polled before the assertion.
        waitFor(() -> "Phone Photography Basics".contentEquals(title.getText()));
        assertEquals("Phone Photography Basics", title.getText().toString());
    }

    @Test
    public void aSkillInTheCloudOpensTheBrowsePageOfItsClasses() throws Exception {
        FilterableStitchActivity activity = page(EXPLORE, "Watercolor");
        // contentEquals needs the whole text, so Watercolor Skies is not clicked, only the
        // Watercolor tag.
        for (TextView tag : find(activity.viewBinder.getStitchContainer(), TextView.class, new ArrayList<>())) {
            if ("Watercolor".contentEquals(tag.getText())) tag.performClick();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The skill's intent data is itself an app link, fed back through page and waited on until
        // its single class's header shows.
        FilterableStitchActivity skill = page(next.getDataString(), "1 classes");
        assertEquals("Watercolor", skill.viewBinder.getTitleTextView().getText().toString());
        List<String> texts = texts(skill.viewBinder.getStitchContainer());
        assertTrue(next.getDataString() + " " + texts, texts.contains("Watercolor Skies"));
    }
}
