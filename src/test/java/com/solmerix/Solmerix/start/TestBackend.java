package com.solmerix.Solmerix.start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import com.auth0.android.provider.AuthenticationActivity;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.request.DefaultClient;
import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity;
import com.solmerix.Solmerix.core_library.data_source.session.SessionApi;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.skillshareapi.api.models.user.AppUser;
import com.solmerix.skillshareapi.api.models.user.Subscription;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One local backend for the whole test run, handed to the app at launch through the
 * solmerix.endpoint setting. Tests call {@link #get()} in a @BeforeClass, before the app starts.
 * Beside it, the setup several test classes share: signing in or out, a backend of a test's own, waiting.
 */
public final class TestBackend {

    private static LocalBackend backend;

    private TestBackend() {
    }

    public static synchronized LocalBackend get() {
        if (backend == null) {
            backend = LocalBackend.start();
            System.setProperty("solmerix.endpoint", backend.baseUrl() + "," + backend.auth0Domain());
        }
        return backend;
    }

    /**
     * Points the app at this backend and signs the given seeded user in by email, after signing out a
     * signed-in user. Credentials an earlier test of this JVM left stay until replaced: its calls still
     * in flight would otherwise fail their token fetch, and that signs the new user out.
     */
    public static void signIn(String email, String password) throws InterruptedException {
        ApiConfig.setLocalEndpoint(get().baseUrl(), get().auth0Domain());
        if (Solmerix.getSessionManager().isSignedIn()) {
            Solmerix.getSessionManager().signOut();
        }
        assertTrue(SolmerixSdk.Session.signInWithEmail(email, password, 0)
                .test().await(10, TimeUnit.SECONDS));
    }

    /**
     * A backend of the test's own (fresh seed; the test stops it), the app pointed at it and the seeded
     * member (101) signed in on it as an annual subscriber.
     */
    public static LocalBackend startFreshAsMember() throws Exception {
        LocalBackend fresh = LocalBackend.start();
        ApiConfig.setLocalEndpoint(fresh.baseUrl(), fresh.auth0Domain());
        new SessionApi().createFromEmail("member@solmerix.test", "member-pass-1", "af-1").toBlocking().value();
        AppUser user = new AppUser("member@solmerix.test", "member", new Subscription("active", "annual", null, null), "en-US");
        user.username = 101;
        user.uid = "101";
        Solmerix.getSessionManager().signIn(user, 1);
        return fresh;
    }

    /** Points the app at the shared backend and signs out whoever an earlier test left signed in. */
    public static void signedOut() {
        ApiConfig.setLocalEndpoint(get().baseUrl(), get().auth0Domain());
        Solmerix.getSessionManager().signOut();
    }

    /** The device loses its network, and with it the server: the app is pointed at a stopped backend. */
    public static void goOffline() {
        LocalBackend gone = LocalBackend.start();
        gone.stop();
        ApiConfig.setLocalEndpoint(gone.baseUrl(), gone.auth0Domain());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until done holds, ten seconds at the most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compose's AndroidUiDispatcher outlives a test, but Robolectric drops what is posted to the main looper
     * between tests: a dispatch posted as a test ended is lost while its flags still say one is pending, and
     * no Compose screen of a later test would recompose. Called before a test: clears the flags and dispatches
     * again, so what the dispatcher holds runs.
     */
    public static void restartComposeDispatcher() throws ReflectiveOperationException {
        CoroutineDispatcher ui = (CoroutineDispatcher) AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        Field lock = ui.getClass().getDeclaredField("lock");
        lock.setAccessible(true);
        synchronized (lock.get(ui)) {
            for (String pending : new String[] {"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
                Field flag = ui.getClass().getDeclaredField(pending);
                flag.setAccessible(true);
                flag.setBoolean(ui, false);
            }
        }
        ui.dispatch(EmptyCoroutineContext.INSTANCE, () -> { });
    }

    /** The next activity of that class the given one starts (others it starts are passed over), in 15 seconds. */
    public static Intent awaitStarted(Activity from, Class<?> target) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && target.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(target.getName() + " was not started");
    }

    /** Waits for the class details screen's class and shows its tab of that title. */
    public static void showTab(CourseDetailsActivity activity, String title) throws InterruptedException {
        waitFor(() -> activity.getCourse() != null);
        ViewPager pager = activity.findViewById(R.id.course_details_view_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.contentEquals(pager.getAdapter().getPageTitle(i))) pager.setCurrentItem(i);
        }
    }

    /** Hides the user or content for the signed-in viewer, as its menu's Hide does. */
    public static void hide(HiddenEntity entity) throws InterruptedException {
        onIo(() -> SolmerixDatabase.getInstance(RuntimeEnvironment.getApplication()).hiddenEntityDAO().hide(entity));
    }

    /** Shows again all that was hidden: the database outlives a test. */
    public static void unhideAll() throws InterruptedException {
        onIo(() -> {
            for (HiddenEntity entity : SolmerixDatabase.getInstance(RuntimeEnvironment.getApplication()).hiddenEntityDAO().get()) {
                SolmerixDatabase.getInstance(RuntimeEnvironment.getApplication()).hiddenEntityDAO().delete(entity);
            }
        });
    }

    /** Room refuses the main thread. */
    private static void onIo(Runnable work) throws InterruptedException {
        Thread io = new Thread(work);
        io.start();
        io.join();
    }

    /** A finger's tap at the centre of target, as its ancestor root (a window, a list row) receives it. */
    public static void tap(View root, View target) {
        shadowOf(Looper.getMainLooper()).idle();
        float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
        for (View v = target; v != root; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        tapAt(root, x, y);
    }

    /** A finger's tap at (x, y) of root. */
    public static void tapAt(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the view of that id in the latest dialog, such as its Report button. */
    public static void tapInLatestDialog(int id) {
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(window, window.findViewById(id));
    }

    /** The list of the latest popup window, such as a row's menu. */
    public static ListView popupList() {
        return findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Each text shown under the view stands on an opaque colour (its own fill, an enclosing panel, or
     * the window) that it can be told from. Compose texts are read from what is drawn (native graphics).
     */
    public static void assertReadable(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            int behind = Color.TRANSPARENT;
            for (View v = view; v != null && Color.alpha(behind) < 255; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getBackground() instanceof ColorDrawable) behind = ((ColorDrawable) v.getBackground()).getColor();
                else if (v.getBackground() instanceof GradientDrawable && ((GradientDrawable) v.getBackground()).getColor() != null) behind = ((GradientDrawable) v.getBackground()).getColor().getColorForState(v.getDrawableState(), 0);
                else if (v.getBackgroundTintList() != null) behind = v.getBackgroundTintList().getColorForState(v.getDrawableState(), 0);
            }
            String text = ((TextView) view).getText().toString();
            assertTrue(text + " has nothing of its own behind it", Color.alpha(behind) == 255);
            assertTrue(text + " is hard to tell from what is behind it",
                    ColorUtils.calculateContrast(((TextView) view).getCurrentTextColor(), behind) >= 3);
        }
        if (view instanceof RootForTest) {
            // Compose texts: what is drawn under each (native graphics), the most frequent colour taken as behind it
            Bitmap drawn = Bitmap.createBitmap(view.getRootView().getWidth(), view.getRootView().getHeight(), Bitmap.Config.ARGB_8888);
            view.getRootView().draw(new Canvas(drawn));
            assertReadable(drawn, ((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) assertReadable(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void assertReadable(Bitmap drawn, SemanticsNode node) {
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        androidx.compose.ui.geometry.Rect bounds = node.getBoundsInWindow();
        int left = Math.max(0, (int) bounds.getLeft()), right = Math.min(drawn.getWidth(), (int) bounds.getRight());
        int top = Math.max(0, (int) bounds.getTop()), bottom = Math.min(drawn.getHeight(), (int) bounds.getBottom());
        if (texts != null && !texts.isEmpty() && left < right && top < bottom) {
            Map<Integer, Integer> counts = new HashMap<>();
            for (int x = left; x < right; x++) {
                for (int y = top; y < bottom; y++) counts.merge(drawn.getPixel(x, y), 1, Integer::sum);
            }
            int behind = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
            String text = texts.get(0).getText();
            assertTrue(text + " has nothing of its own behind it", Color.alpha(behind) == 255);
            double contrast = 1;
            for (int drawnColor : counts.keySet()) {
                contrast = Math.max(contrast, ColorUtils.calculateContrast(ColorUtils.compositeColors(drawnColor, behind), behind));
            }
            assertTrue(text + " is hard to tell from what is behind it", contrast >= 3);
        }
        for (SemanticsNode child : node.getChildren()) assertReadable(drawn, child);
    }

    /** Auth0's networking client, trusting the backend's TLS. */
    public static DefaultClient auth0Client() {
        return new DefaultClient(10, 10, Collections.emptyMap(), false, get().sslSocketFactory(), get().trustManager());
    }

    /** A browser that opens web pages, for the Auth0 sign-in page. */
    public static void installBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /**
     * Signs in from the welcome screen: its Sign In button, the Auth0 stand-in's page (the browser's
     * part done here, for the seeded member), then the main screen the app starts, whose intent it returns.
     */
    public static Intent signInOnTheWeb(Activity welcome) throws Exception {
        installBrowser();
        welcome.findViewById(R.id.welcome_sign_in_button).performClick();
        Intent authorize = awaitStarted(welcome, AuthenticationActivity.class);
        completeInBrowser(authorize.getParcelableExtra(AuthenticationActivity.EXTRA_AUTHORIZE_URI));
        return awaitStarted(welcome, MainActivity.class);
    }

    /** Asks the Auth0 authorize page, as a browser would, and hands its redirect to the app. */
    public static void completeInBrowser(Uri authorize) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(get().sslSocketFactory(), get().trustManager())
                .followRedirects(false)
                .build();
        String location;
        try (Response response = client.newCall(new Request.Builder().url(authorize.toString()).build()).execute()) {
            location = response.header("Location");
        }
        assertNotNull("the authorize page redirects to the app", location);
        assertTrue(WebAuthProvider.resume(new Intent(Intent.ACTION_VIEW, Uri.parse(location))));
    }
}
