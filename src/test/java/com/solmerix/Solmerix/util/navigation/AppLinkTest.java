/*
 * Follows the app's own deep links from the screen that raises them, through manifest resolution,
 * to the screen that shows them. A signed-in member taps the saved-classes entry on the avatar
 * tab. The resulting link is resolved through the package manager and launched, and the test polls
 * the page's text until the member's seeded saved class appears. It finally checks that a home
 * link resolves to the main screen.
 */
package com.solmerix.Solmerix.util.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.browse.FilterableStitchActivity;
import com.solmerix.Solmerix.client.main.tabs.my_courses.MyCoursesFragment;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting.DeepLink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app's own links, resolved through the manifest to the screen that shows them. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkTest {

    @Before
    public void signIn() throws Exception {
        // Makes sure the shared backend is running before the member signs in against it.
        TestBackend.get();
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
    }

    /**
     * Depth-first walk that appends the text of every TextView, nested groups included, in layout
     * order to out, and returns out for chaining.
     */
    private static List<String> texts(android.view.View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts(((android.view.ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void myClassesSavedLinkOpensTheSavedClassesPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
        // The avatar tab is what attaches MyCoursesFragment, and idling lets its view be created
        // before it is searched.
        main.selectTab(MainActivity.AVATAR_TAB);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Clicks the saved-classes entry in each attached MyCoursesFragment, and skips the
            // other fragments.
            if (fragment instanceof MyCoursesFragment) fragment.requireView().findViewById(R.id.my_courses_saved_classes).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals("your_classes", link.getData().getHost());

        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // Resolution goes through the manifest's intent filters, which proves the link is handled
        // without an explicit component.
        ComponentName target = link.resolveActivity(packages);
        assertEquals(FilterableStitchActivity.class.getName(), target.getClassName());
        // Launched with the resolved component set, as the system would start it.
        FilterableStitchActivity page = Robolectric.buildActivity(FilterableStitchActivity.class, link.setComponent(target)).setup().get();
        // Polls for up to 10 s, idling and rereading all texts, until the seeded title shows; the
        // assertion reports every text found if it never does.
        long end = System.currentTimeMillis() + 10_000;
        List<String> shown;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shown = texts(page.getWindow().getDecorView(), new ArrayList<>());
        } while (!shown.contains("Phone Photography Basics") && System.currentTimeMillis() < end);
        // the member's seeded saved class
        assertTrue(shown.toString(), shown.containsAll(List.of("Saved Classes", "Phone Photography Basics")));

        // a reminder's home link opens the main screen
        assertEquals(MainActivity.class.getName(),
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLink.build("home"))).resolveActivity(packages).getClassName());
    }
}
