/*
 * Checks MainActivity's tabbed main screen under Robolectric: the four tabs and their titles, tab
 * taps and pager moves that shift the title highlight, and the unauthorized intent. It also checks
 * the long press on the avatar tab, which opens developer options only when the build
 * configuration reports a staging build. Tabs are reached as children of SlidingTabLayout's
 * tabStrip, indexed by MainActivity's tab constants. Started activities are read from the
 * activity's shadow rather than launched.
 */
package com.solmerix.Solmerix.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.ContextCompat;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.DeveloperOptionsActivity;
import com.solmerix.Solmerix.client.common.component.sliding_tab_layout.SlidingTabLayout;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.start.TestBackend;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The app's calls go to the local backend: an unreachable host's errors would reach RxJava's global handler. */
    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }


    /**
     * Used only to build the intents the activities are launched with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mainScreenOpensWithItsFourTabs() {
        // This is the only launch here with true as the third newIntent argument, and the test
        // expects isFirstLaunch to be true afterwards.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(context, false, true)).setup().get();

        SlidingTabLayout tabs = activity.findViewById(R.id.activity_main_sliding_tab_layout);
        ViewGroup strip = tabs.tabStrip;
        assertEquals(4, strip.getChildCount());
        assertEquals(4, activity.viewPager.getAdapter().getCount());
        String[] titles = {"Home", "Inspiration", "Search", "Profile"};
        for (int i = 0; i < 4; i++) {
            TextView title = strip.getChildAt(i).findViewById(R.id.view_home_tab_layout_page_title_text_view);
            assertEquals(titles[i], title.getText().toString());
        }

        // A tap on a tab opens its page.
        strip.getChildAt(MainActivity.INSPIRATION_TAB).performClick();
        // Idling the main looper applies the tap's page change before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.INSPIRATION_TAB, activity.viewPager.getCurrentItem());
        assertTrue(activity.isFirstLaunch());
    }

    @Test
    public void swipingToAPageHighlightsItsTabOnly() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(context, false, false)).setup().get();
        ViewGroup strip = ((SlidingTabLayout) activity.findViewById(R.id.activity_main_sliding_tab_layout)).tabStrip;
        // The highlight color comes from the theme attribute themeColorPrimary. With resolveRefs
        // true, the resolved color is in data. Tabs that aren't highlighted use the white color
        // resource.
        TypedValue primary = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.themeColorPrimary, primary, true);
        int highlighted = primary.data;
        int plain = ContextCompat.getColor(activity, R.color.white);
        assertEquals(highlighted, titleColor(strip, MainActivity.HOME_TAB));

        // Passing false skips smooth scrolling. Idling then delivers the page-change callbacks
        // that recolor the titles.
        activity.viewPager.setCurrentItem(MainActivity.AVATAR_TAB, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(highlighted, titleColor(strip, MainActivity.AVATAR_TAB));
        // Checks every tab index from HOME_TAB up to, but not including, AVATAR_TAB.
        for (int tab = MainActivity.HOME_TAB; tab < MainActivity.AVATAR_TAB; tab++) {
            assertEquals(plain, titleColor(strip, tab));
        }
    }

    private static int titleColor(ViewGroup strip, int tab) {
        TextView title = strip.getChildAt(tab).findViewById(R.id.view_home_tab_layout_page_title_text_view);
        return title.getCurrentTextColor();
    }

    @Test
    public void unauthorizedIntentStartsTheAppOverInANewTask() {
        Intent intent = MainActivity.getUnauthorizedIntent(context);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Only create() is run. The activity is expected to be finishing right away.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressOnTheAvatarTabOpensDeveloperOptionsInAStagingBuild() {
        // Solmerix.buildConfiguration is a static shared with later tests, so the real one is kept
        // here and put back in the finally block. The proxy answers isStagingBuild with TRUE and
        // forwards every other call to the kept configuration.
        BuildConfiguration release = Solmerix.buildConfiguration;
        // The same build, reporting itself as staging.
        Solmerix.buildConfiguration = (BuildConfiguration) Proxy.newProxyInstance(
                BuildConfiguration.class.getClassLoader(), new Class<?>[]{BuildConfiguration.class},
                (proxy, method, args) -> method.getName().equals("isStagingBuild")
                        ? Boolean.TRUE : method.invoke(release, args));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                    MainActivity.newIntent(context, false, false)).setup().get();
            ViewGroup strip = ((SlidingTabLayout) activity.findViewById(R.id.activity_main_sliding_tab_layout)).tabStrip;

            // A long press on another tab must start nothing. Only the avatar tab's long press
            // opens developer options.
            strip.getChildAt(MainActivity.SEARCH_TAB).performLongClick();
            assertNull(shadowOf(activity).getNextStartedActivity());

            strip.getChildAt(MainActivity.AVATAR_TAB).performLongClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(DeveloperOptionsActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            Solmerix.buildConfiguration = release;
        }
    }

    @Test
    public void longPressOnTheAvatarTabDoesNothingInAProductionBuild() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(context, false, false)).setup().get();
        ViewGroup strip = ((SlidingTabLayout) activity.findViewById(R.id.activity_main_sliding_tab_layout)).tabStrip;

        // With the configuration left unchanged, the same long press is expected to start no
        // activity.
        strip.getChildAt(MainActivity.AVATAR_TAB).performLongClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
