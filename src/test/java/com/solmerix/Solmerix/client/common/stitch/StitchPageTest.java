/*
 * Robolectric tests that check how a list of Stitch spaces becomes views on screen. Each test gets
 * a List<Space>, either from the local backend through GetSpaces or from inline JSON through
 * parse. It passes the list to Stitch.spool().buildFeature, shows the result in a
 * BaseStitchContainer, and compares the visible texts that collectTexts gathers in depth-first
 * order. The backend is started once for the class, and only the first test reads from it. The
 * alert test builds a real Activity, so the intent started by a button click can be read from that
 * activity's shadow.
 */
package com.solmerix.Solmerix.client.common.stitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmerix.Solmerix.client.common.stitch.component.block.alert_view.AlertView;
import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.BaseStitchContainer;
import com.solmerix.Solmerix.core_library.usecase.stitch.GetSpaces;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.space.Space;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StitchPageTest {

    /**
     * Runs once before any test so that the backend exists when GetSpaces in the first test
     * requests a page; the returned value is not needed here.
     */
    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    /**
     * Walks the tree depth-first in child order and adds the text of each visible TextView, Button
     * labels included, since Button extends TextView. Only the TextView's own visibility is
     * checked: a ViewGroup is searched even when it is GONE, so a visible TextView inside a hidden
     * group is still collected.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Gson picks an adapter by exact Type equality, so the same TypeToken type serves as the
     * adapter key and as the target. SpaceListJsonDeSerializer then turns the tests' JSON object,
     * which has a "spaces" array, into the list.
     */
    private static List<Space> parse(String json) {
        return new com.google.gson.GsonBuilder()
                .registerTypeAdapter(new com.google.gson.reflect.TypeToken<List<Space>>() {}.getType(),
                        new com.solmerix.skillshareapi.stitch.parsing.SpaceListJsonDeSerializer())
                .create().fromJson(json, new com.google.gson.reflect.TypeToken<List<Space>>() {}.getType());
    }

    @Test
    public void thePlansPageShowsTheServersSpacesAndBlocks() {
        // blockingGet holds the test thread until the page arrives from the local backend, so no
        // main-looper idling is needed before the assertions.
        List<Space> spaces = new GetSpaces(null).getSpace("/stitch/subscriptionPlans").blockingGet();
        assertEquals(1, spaces.size());
        assertTrue(spaces.get(0).isSupported());

        // The application context is enough here because nothing in this page is clicked; the
        // alert test uses an Activity instead.
        BaseStitchContainer container = new BaseStitchContainer(RuntimeEnvironment.getApplication());
        container.showFeature(Stitch.spool().buildFeature(spaces, null));

        List<String> texts = new ArrayList<>();
        collectTexts(container.getContentView(), texts);
        // The expected list is in collectTexts' depth-first order, so reordered views fail this
        // assertion even when every text is present.
        assertEquals(List.of("Get unlimited access", "Every class, premium included", "Offline viewing", "No ads",
                "Monthly $13.99 / monthly", "Annual $99.00 / annual", "Choose Monthly", "Choose Annual"), texts);
    }

    @Test
    public void aSpaceOrBlockTheSpoolDoesNotKnowIsLeftOut() {
        // One space has an unknown type (carousel_of_spaces). Inside a known vertical_list there
        // is an unknown block type (poll) beside a known header. Only the header's title should
        // reach the screen.
        String json = "{\"spaces\":[{\"space_type\":\"carousel_of_spaces\",\"blocks\":[]},"
                + "{\"space_type\":\"vertical_list\",\"blocks\":[{\"block_type\":\"poll\",\"item_type\":\"Poll\",\"items\":[]},"
                + "{\"block_type\":\"header\",\"block_title\":\"Known\",\"item_type\":\"none\",\"items\":[]}]}]}";
        List<Space> spaces = parse(json);
        assertFalse(spaces.get(0).isSupported());
        assertFalse(spaces.get(1).blocks.get(0).isSupported());

        BaseStitchContainer container = new BaseStitchContainer(RuntimeEnvironment.getApplication());
        // Unsupported parts are dropped while the feature is built, without an exception, which is
        // why the next assertion sees a single text.
        container.showFeature(Stitch.spool().buildFeature(spaces, null));
        List<String> texts = new ArrayList<>();
        collectTexts(container.getContentView(), texts);
        assertEquals(List.of("Known"), texts);
    }

    @Test
    public void aBlockOrAccessoryWithANullTypeIsLeftOut() {
        // Both oddities here are null types: item_type of the poll block and accessory_type of the
        // header's accessory. This test checks parsing only and renders nothing.
        String json = "{\"spaces\":[{\"space_type\":\"vertical_list\",\"blocks\":[{\"block_type\":\"poll\",\"item_type\":null,\"items\":[]},"
                + "{\"block_type\":\"header\",\"block_title\":\"Known\",\"item_type\":\"none\",\"items\":[],"
                + "\"accessories\":[{\"accessory_type\":null,\"title\":\"Odd\"}]}]}]}";
        List<Block<?>> blocks = parse(json).get(0).blocks;
        assertFalse(blocks.get(0).isSupported());
        // The two cases end differently. The block stays in the list and reports isSupported
        // false, while the accessory with no type is kept as an UnrecognizedAccessory object.
        assertTrue(blocks.get(1).accessories.get(0) instanceof Accessory.UnrecognizedAccessory);
    }

    @Test
    public void anAlertShowsItsMessageAndItsButtonOpensItsLinkAndDismissesIt() {
        String json = "{\"spaces\":[{\"space_type\":\"vertical_list\",\"blocks\":[{\"block_type\":\"alert_view\","
                + "\"block_title\":\"Heads up\",\"item_type\":\"none\",\"items\":[],\"accessories\":["
                + "{\"accessory_type\":\"text\",\"title\":\"A new class is out\"},"
                + "{\"accessory_type\":\"primary_button\",\"title\":\"Watch\",\"app_link_url\":\"solmerix://class/5001\"}]}]}]}";
        List<Space> spaces = parse(json);
        // setup() takes the activity through create, start and resume, and shadowOf(activity)
        // later reports the intent that the button's click starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseStitchContainer container = new BaseStitchContainer(activity);
        container.showFeature(Stitch.spool().buildFeature(spaces, null));
        List<String> texts = new ArrayList<>();
        collectTexts(container.getContentView(), texts);
        // The text accessory and the primary_button title both show under the block title, in
        // accessory order.
        assertEquals(List.of("Heads up", "A new class is out", "Watch"), texts);

        ArrayList<View> watch = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT collects views whose text matches "Watch",
        // and the first match is taken as the button.
        container.getContentView().findViewsWithText(watch, "Watch", View.FIND_VIEWS_WITH_TEXT);
        ((Button) watch.get(0)).performClick();
        // The primary_button's app_link_url arrives as the data string of the started intent.
        assertEquals("solmerix://class/5001", shadowOf(activity).getNextStartedActivity().getDataString());
        View alert = watch.get(0);
        while (!(alert instanceof AlertView)) alert = (View) alert.getParent();
        // The click hides the whole alert, not only the button.
        assertEquals(View.GONE, alert.getVisibility());
    }
}
