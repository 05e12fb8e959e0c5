package com.solmerix.Solmerix.client.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.browse.filter.view.FilterDialogFragment;
import com.solmerix.Solmerix.client.browse.filter.view.FilterRowView;
import com.solmerix.Solmerix.client.downloads.view.DownloadsActivity;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** Browse by filter: the page an app link names, its filter dialog, the page reloaded with the filters, its offline state. */
@RunWith(RobolectricTestRunner.class)
public class FilterableStitchActivityTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
    }

    /** The app link's view intent, as the manifest routes it. */
    private static FilterableStitchActivity open(String appLink) {
        Intent intent = AppLinkUtil.buildIntent(appLink, new Bundle());
        ComponentName target = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertEquals(FilterableStitchActivity.class.getName(), target.getClassName());
        return Robolectric.buildActivity(FilterableStitchActivity.class, intent.setComponent(target)).setup().get();
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> waitForPage(FilterableStitchActivity activity, Predicate<List<String>> ready)
            throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        List<String> shown;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shown = texts(activity.viewBinder.getStitchContainer(), new ArrayList<>());
        } while (!ready.test(shown) && System.currentTimeMillis() < end);
        return shown;
    }

    /** Filter (its rows readable), then the membership row's option at that index, then apply; the page once the header says classes. */
    private static List<String> applyMembership(FilterableStitchActivity activity, int option, String classes)
            throws InterruptedException {
        View filterButton = null;
        for (View v : activity.viewBinder.getStitchContainer().getTouchables()) {
            if (v instanceof TextView && "Filter".contentEquals(((TextView) v).getText())) filterButton = v;
        }
        filterButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FilterDialogFragment dialog = (FilterDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FilterDialog");
        TestBackend.assertReadable(dialog.requireDialog().getWindow().getDecorView());
        FilterRowView membership = dialog.requireView().findViewById(R.id.dialog_filter_row_2);
        membership.findViewById(R.id.filter_row_layout_dropdown_cell_layout).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog())).clickOnItem(option);
        dialog.requireView().findViewById(R.id.dialog_filter_apply_button).performClick();
        List<String> page = waitForPage(activity, t -> t.contains(classes));
        assertNull("no filter dialog is left open", activity.getSupportFragmentManager().findFragmentByTag("FilterDialog"));
        return page;
    }

    @Test
    public void eachFilterAppliedShowsOnlyTheFilteredPage() throws Exception {
        FilterableStitchActivity activity = open("solmerix://browse?url=%2Fstitch%2Fbrowse%3Fsort%3Dtrending&page_title=Browse");
        assertEquals("Browse", activity.viewBinder.getTitleTextView().getText().toString());
        List<String> all = waitForPage(activity, t -> t.contains("Filter"));
        assertTrue(all.toString(), all.contains("4 classes"));

        // Free, then All, then Premium: each time the one page of that filter, the earlier page gone.
        List<String> free = applyMembership(activity, 2, "2 classes");
        assertEquals(free.toString(), List.of("2 classes"), headers(free));
        assertEquals(List.of("4 classes"), headers(applyMembership(activity, 0, "4 classes")));
        assertEquals(List.of("2 classes"), headers(applyMembership(activity, 1, "2 classes")));
    }

    private static List<String> headers(List<String> page) {
        List<String> headers = new ArrayList<>(page);
        headers.removeIf(t -> !t.endsWith(" classes"));
        return headers;
    }

    @Test
    public void aLinkToAnotherHostIsNotLoadedAndOpensTheMainScreen() {
        FilterableStitchActivity activity = open("solmerix://browse?url=https://elsewhere.invalid/stitch/browse");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineThePagesDownloadedClassesButtonOpensTheDownloadsList() throws Exception {
        TestBackend.goOffline();
        // a page no other test loads: a page seen before in this JVM comes from the app's cache
        FilterableStitchActivity activity = open("solmerix://browse?url=%2Fstitch%2Fbrowse%3Fsort%3Dpopular&page_title=Browse");
        View offline = activity.viewBinder.getOfflineView();
        TestBackend.waitFor(() -> offline.getVisibility() == View.VISIBLE);

        TestBackend.tap(activity.getWindow().getDecorView(), offline.findViewById(R.id.downloaded_courses_button));
        TestBackend.awaitStarted(activity, DownloadsActivity.class);
    }
}
