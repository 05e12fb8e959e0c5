package com.solmerix.Solmerix.client.common.stitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.stitch.component.block.carousel.CourseCarouselView;
import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.BaseStitchContainer;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.stitch.component.space.Space;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;
import com.solmerix.skillshareapi.stitch.parsing.SpaceListJsonDeSerializer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** How the blocks read what the page's JSON gives, leaves out or lacks. */
@RunWith(RobolectricTestRunner.class)
public class StitchBlockRulesTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    private static String course(int sku, String title, String actionType) {
        return "{\"sku\":" + sku + ",\"title\":\"" + title + "\",\"actions\":[{\"action_id\":\"open_class_details\","
                + "\"action_type\":\"" + actionType + "\",\"data_type\":\"ParentClasses\",\"action_uri\":\"solmerix://class/" + sku + "\"}]}";
    }

    /** The page's spaces parsed as the app parses them, shown on an activity's screen. */
    private static Activity show(String blocks) {
        // The deserializer is registered for List<Space> and given the whole spaces object,
        // matching the type asked of fromJson.
        List<Space> spaces = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<List<Space>>() {}.getType(), new SpaceListJsonDeSerializer())
                .create().fromJson("{\"spaces\":[{\"space_type\":\"vertical_list\",\"blocks\":[" + blocks + "]}]}",
                        new TypeToken<List<Space>>() {}.getType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the container is built so the views it inflates take the app theme.
        activity.setTheme(R.style.SolmerixTheme);
        BaseStitchContainer container = new BaseStitchContainer(activity);
        activity.setContentView(container);
        container.showFeature(Stitch.spool().buildFeature(spaces, null));
        // Drains work the container posts while showing the feature, so the views exist before
        // they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) out.add(type.cast(view));
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Searches the whole window rather than the container, so any text shown anywhere counts.
        for (TextView t : find(activity.getWindow().getDecorView(), TextView.class, new ArrayList<>())) texts.add(t.getText().toString());
        return texts;
    }

    @Test
    public void unknownOrUntypedBlocksActionsAndAccessoriesAreLeftOut() {
        // The first carousel has no item_type, and the second has an accessory with an id and no
        // type, plus two classes differing only in action_type.
        Activity activity = show("{\"block_type\":\"carousel\",\"block_title\":\"No item type\",\"items\":[]},"
                + "{\"block_type\":\"carousel\",\"block_title\":\"Classes\",\"item_type\":\"ParentClasses\","
                + "\"accessories\":[{\"id\":\"see_all\",\"title\":\"See All\"}],"
                + "\"items\":[" + course(5003, "Unknown action", "open_sheet_music") + "," + course(5001, "Known action", "open_applink") + "]}");
        List<String> texts = texts(activity);
        assertFalse(texts.contains("No item type"));
        // an accessory without a type is no "See All"
        assertFalse(texts.contains("See All"));
        // A class with an unknown action type is still shown; only its tap is dropped.
        assertTrue(texts.toString(), texts.containsAll(List.of("Classes", "Unknown action", "Known action")));

        RecyclerView cells = find(activity.getWindow().getDecorView(), CourseCarouselView.class, new ArrayList<>()).get(0)
                .getViewBinder().getCarouselRecyclerView();
        // a class whose action the app does not know opens nothing
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        cells.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The known action starts a view of its action_uri.
        assertEquals("solmerix://class/5001", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aHeroOfOneClassShowsItAsTheHeaderWithoutACarousel() {
        Activity activity = show("{\"block_type\":\"hero\",\"item_type\":\"ParentClasses\",\"accessories\":[],"
                + "\"items\":[" + course(5002, "Watercolor Skies", "open_applink") + "]}");
        assertTrue(texts(activity).contains("Watercolor Skies"));
        // With one item the hero shows it in the header and hides the carousel list.
        assertEquals(View.GONE, activity.findViewById(R.id.view_course_hero_carousel_recycler_view).getVisibility());
        // without a featured_tag accessory the header has no tag
        assertEquals(View.GONE, activity.findViewById(R.id.view_course_hero_header_tag).getVisibility());

        // The header tap starts the item's action URI.
        activity.findViewById(R.id.view_course_hero_header_layout).performClick();
        assertEquals("solmerix://class/5002", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
