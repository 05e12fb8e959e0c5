package com.solmerix.Solmerix.client.common.stitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmerix.Solmerix.client.common.stitch.helpers.view.base.BaseStitchContainer;
import com.solmerix.Solmerix.core_library.usecase.stitch.GetSpaces;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.stitch.component.space.Space;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StitchPageTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void thePlansPageShowsTheServersSpacesAndBlocks() {
        List<Space> spaces = new GetSpaces(null).getSpace("/stitch/subscriptionPlans").blockingGet();
        assertEquals(1, spaces.size());
        assertTrue(spaces.get(0).isSupported());

        BaseStitchContainer container = new BaseStitchContainer(RuntimeEnvironment.getApplication());
        container.showFeature(Stitch.spool().buildFeature(spaces, null));

        List<String> texts = new ArrayList<>();
        collectTexts(container.getContentView(), texts);
        assertEquals(List.of("Get unlimited access", "Every class, premium included", "Offline viewing", "No ads",
                "Monthly $13.99 / monthly", "Annual $99.00 / annual"), texts);
    }

    @Test
    public void aSpaceOrBlockTheSpoolDoesNotKnowIsLeftOut() {
        String json = "{\"spaces\":[{\"space_type\":\"carousel_of_spaces\",\"blocks\":[]},"
                + "{\"space_type\":\"vertical_list\",\"blocks\":[{\"block_type\":\"poll\",\"item_type\":\"Poll\",\"items\":[]},"
                + "{\"block_type\":\"header\",\"block_title\":\"Known\",\"item_type\":\"none\",\"items\":[]}]}]}";
        List<Space> spaces = new com.google.gson.GsonBuilder()
                .registerTypeAdapter(new com.google.gson.reflect.TypeToken<List<Space>>() {}.getType(),
                        new com.solmerix.skillshareapi.stitch.parsing.SpaceListJsonDeSerializer())
                .create().fromJson(json, new com.google.gson.reflect.TypeToken<List<Space>>() {}.getType());
        assertFalse(spaces.get(0).isSupported());
        assertFalse(spaces.get(1).blocks.get(0).isSupported());

        BaseStitchContainer container = new BaseStitchContainer(RuntimeEnvironment.getApplication());
        container.showFeature(Stitch.spool().buildFeature(spaces, null));
        List<String> texts = new ArrayList<>();
        collectTexts(container.getContentView(), texts);
        assertEquals(List.of("Known"), texts);
    }
}
