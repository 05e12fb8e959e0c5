// Stand-in for the R class of androidx.mediarouter (androidx.mediarouter:mediarouter, which no
// registry here serves, so aapt makes no R for it). The app reads R.styleable.MediaRouteButton to
// get the cast button's remote indicator (index 2). The framework attrs are fixed ids; the
// library's own attrs are declared in the app's res (there is no mediarouter AAR to bring them), so
// they are looked up by name in the running application's resources when this class loads (0 when
// the app does not declare them, which obtainStyledAttributes treats as "not set").
package androidx.mediarouter;

import android.app.Application;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int externalRouteEnabledDrawable = appAttr("externalRouteEnabledDrawable");
        public static int externalRouteEnabledDrawableStatic = appAttr("externalRouteEnabledDrawableStatic");
        public static int mediaRouteButtonTint = appAttr("mediaRouteButtonTint");
        public static int mediaRouteButtonStyle = appAttr("mediaRouteButtonStyle");

        private attr() {
        }
    }

    public static final class styleable {
        /** android:minWidth, android:minHeight, externalRouteEnabledDrawable, externalRouteEnabledDrawableStatic, mediaRouteButtonTint. */
        public static int[] MediaRouteButton = {
                android.R.attr.minWidth,
                android.R.attr.minHeight,
                attr.externalRouteEnabledDrawable,
                attr.externalRouteEnabledDrawableStatic,
                attr.mediaRouteButtonTint,
        };
        public static int MediaRouteButton_android_minWidth = 0;
        public static int MediaRouteButton_android_minHeight = 1;
        public static int MediaRouteButton_externalRouteEnabledDrawable = 2;
        public static int MediaRouteButton_externalRouteEnabledDrawableStatic = 3;
        public static int MediaRouteButton_mediaRouteButtonTint = 4;

        private styleable() {
        }
    }

    static int appAttr(String name) {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                Application application = (Application) app;
                return application.getResources().getIdentifier(name, "attr", application.getPackageName());
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // no running application: the attr stays unset
        }
        return 0;
    }
}
