// Stand-in for androidx.lifecycle:lifecycle-process's ProcessLifecycleOwner, which no registry here
// serves (2.7.0 and 2.8.3 were asked for; lifecycle-runtime/common are served and used).
//
// Real work: one LifecycleOwner for the whole app. It is CREATED once attached to the Application,
// STARTED while at least one activity is started, RESUMED while at least one is resumed; when the
// last activity pauses or stops it waits DELAY_MS before moving down, so that an activity being
// recreated (rotation) does not look like the app going to the background. It attaches itself to
// the Application on first get() (or init(context), whichever comes first); activities already
// started before that are not seen until their next start. When the running Application changes
// (a new Robolectric test), get() attaches to the new one with a fresh lifecycle.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class ProcessLifecycleOwner implements LifecycleOwner {

    /** How long the owner waits after the last pause/stop before it dispatches ON_PAUSE/ON_STOP. */
    public static final long DELAY_MS = 700;

    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private LifecycleRegistry registry = new LifecycleRegistry(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int startedCount;
    private int resumedCount;
    private boolean pauseSent = true;
    private boolean stopSent = true;
    private Application attachedApp;

    private final Runnable delayedDown = () -> {
        dispatchPauseIfNeeded();
        dispatchStopIfNeeded();
    };

    private ProcessLifecycleOwner() {
    }

    @NonNull
    public static LifecycleOwner get() {
        INSTANCE.attachToCurrentApplication();
        return INSTANCE;
    }

    /** Attaches the owner to the context's Application (the real library does it at start-up). */
    public static void init(@NonNull Context context) {
        INSTANCE.attach((Application) context.getApplicationContext());
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    private void attachToCurrentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                attach((Application) app);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // No running Application (plain JVM): stays unattached until init(context).
        }
    }

    private synchronized void attach(Application application) {
        if (attachedApp == application) {
            return;
        }
        if (attachedApp != null) {
            // another Application (a new test): start over with a fresh lifecycle
            registry = new LifecycleRegistry(this);
            startedCount = 0;
            resumedCount = 0;
            pauseSent = true;
            stopSent = true;
            handler.removeCallbacks(delayedDown);
        }
        attachedApp = application;
        LifecycleRegistry created = registry;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            created.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        } else {
            handler.post(() -> created.handleLifecycleEvent(Lifecycle.Event.ON_CREATE));
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                activityStarted();
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                activityResumed();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                activityPaused();
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activityStopped();
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    void activityStarted() {
        startedCount++;
        if (startedCount == 1 && stopSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            stopSent = false;
        }
    }

    void activityResumed() {
        resumedCount++;
        if (resumedCount == 1) {
            if (pauseSent) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                pauseSent = false;
            } else {
                handler.removeCallbacks(delayedDown);
            }
        }
    }

    void activityPaused() {
        resumedCount--;
        if (resumedCount == 0) {
            handler.postDelayed(delayedDown, DELAY_MS);
        }
    }

    void activityStopped() {
        startedCount--;
        dispatchStopIfNeeded();
    }

    private void dispatchPauseIfNeeded() {
        if (resumedCount == 0) {
            pauseSent = true;
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    private void dispatchStopIfNeeded() {
        if (startedCount == 0 && pauseSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            stopSent = true;
        }
    }
}
