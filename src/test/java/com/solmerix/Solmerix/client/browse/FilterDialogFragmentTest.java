/*
 * Shows the filter dialog on its own inside a bare themed activity and checks what it reports to
 * its listener when applied and when closed. The setup step builds three filter rows (sort, time,
 * membership), puts them and a recording listener into the fragment's arguments Bundle, shows the
 * dialog and drains the main looper so its view exists. Each test then clicks through the dialog's
 * views and reads the static applied map that the listener fills, where null means the listener
 * never ran.
 */
package com.solmerix.Solmerix.client.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.browse.filter.view.FilterDialogFragment;
import com.solmerix.Solmerix.client.browse.filter.view.FilterRow;
import com.solmerix.Solmerix.client.browse.filter.view.FilterRowView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class FilterDialogFragmentTest {

    /** What the dialog handed to its listener (static: the listener travels through a Bundle). */
    static HashMap<String, String> applied;

    /**
     * Keeps no reference to the test instance, so it only writes to the static field the
     * assertions read.
     */
    static final class RecordingListener implements FilterDialogFragment.OnFilterAppliedListener {
        @Override
        public void onFilterApplied(ArrayList<FilterRow> filterRows, HashMap<String, String> filterParams) {
            // A copy, so the assertion sees the map as it stood when apply was pressed.
            applied = new HashMap<>(filterParams);
        }
    }

    private FilterDialogFragment dialog;

    @Before
    public void showDialog() {
        // The static field outlives each test, so it is cleared here; otherwise an earlier apply
        // would leave a map that closeLeavesTheFiltersUnapplied would wrongly see.
        applied = null;
        AppCompatActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        ArrayList<FilterRow> rows = new ArrayList<>();
        rows.add(new FilterRow("Sort", "sort", options("Trending", "trending", "Highest Rated", "rating")));
        rows.add(new FilterRow("Created Within", "time",
                options("All Time", "all-time", "This Month", "monthly", "This Week", "weekly")));
        rows.add(new FilterRow("Membership Type", "enrollmentType",
                options("All", "all", "Premium", "premium", "Free", "free")));
        Bundle args = new Bundle();
        args.putSerializable("ON_FILTER_APPLIED_LISTENER_KEY", new RecordingListener());
        args.putParcelableArrayList("FILTER_ROW_VIEW_MODELS_KEY", rows);
        dialog = new FilterDialogFragment();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "FilterDialog");
        // Runs the pending fragment transaction so requireView() returns the inflated dialog view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applyHandsTheChosenFiltersToTheListener() {
        // The Created Within row, as the "This Week" check below bears out.
        FilterRowView created = dialog.requireView().findViewById(R.id.dialog_filter_row_1);
        created.findViewById(R.id.filter_row_layout_dropdown_cell_layout).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 2 of the time row is This Week, whose value is weekly.
        shadowOf(choices).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This Week", created.dropdownTextView.getText().toString());

        dialog.requireView().findViewById(R.id.dialog_filter_apply_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The untouched rows report their first option: Trending gives trending, All gives all.
        HashMap<String, String> expected = new HashMap<>();
        expected.put("sort", "trending");
        expected.put("time", "weekly");
        expected.put("enrollmentType", "all");
        assertEquals(expected, applied);
        // Passes whether the dialog was dismissed or no dialog object remains.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    @Test
    public void closeLeavesTheFiltersUnapplied() {
        Toolbar toolbar = dialog.requireView().findViewById(R.id.dialog_toolbar);
        TextView title = dialog.requireView().findViewById(R.id.filter_dialog_toolbar_title_text_view);
        assertEquals("Filter", title.getText().toString());
        // The close control has no id to look up, so it is taken as a toolbar child other than the
        // title; if several exist the last one wins, and if none exist the click below throws.
        View close = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) != title) {
                close = toolbar.getChildAt(i);
            }
        }
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(applied);
    }

    /**
     * Pairs arguments as name, value, name, value: ("All","all","Free","free") gives {All=all,
     * Free=free}. An odd count throws at namesAndValues[i + 1].
     */
    private static LinkedHashMap<String, String> options(String... namesAndValues) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Public and static so Robolectric can build it by class; the app theme is set before
     * super.onCreate so the dialog's AppCompat views inflate with it.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.SolmerixTheme);
            super.onCreate(savedInstanceState);
        }
    }
}
