/*
 * Declares access to three preference stores: app-wide, session and per-user. It also names the
 * store files and groups the key strings by the store they belong in. Callers pick a store through
 * one of the getters and then read or write with the matching nested class's keys.
 */
package com.solmerix.skillsharecore.sharedpreferences;

import android.content.SharedPreferences;

public interface ISharedPreferencesManager {

    /**
     * Name of the store that holds session data such as the user and auth cookie.
     */
    String PREF_SESSION = "session";
    /**
     * Joined with the numeric user id to name one store per user; in SharedPreferencesManager, id
     * 42 gives "sk_user_42".
     */
    String PREF_USER_PREFIX = "sk_user_";

    SharedPreferences getAppPrefs();

    SharedPreferences getSessionPrefs();

    /**
     * Each user id maps to a separate store, so one user's keys never mix with another's.
     */
    SharedPreferences getUserPrefs(int userId);

    /**
     * Keys stored in the per-user preferences.
     */
    class User {

        public static final String KEY_VIDEO_PLAYBACK_SPEED = "video_playback_speed";
        public static final String KEY_DISMISSED_NOTIFICATION_BANNER =
                "dismissed_notification_banner";
        public static final String KEY_SEEN_REMINDERS_TOOL_TIP =
                "seen_reminders_tooltip";
        /**
         * Key under which alarms are kept for a user.
         */
        public static final String KEY_ALARMS = "alarms";

    }


    /**
     * Keys stored in the application-wide preferences.
     */
    class App {

        /**
         * Still defined so existing stored values under this key can be referenced.
         */
        @Deprecated
        public static final String KEY_SHOULD_SEE_NEW_HOME_TAB = "should_see_new_home_tab";

        public static final String KEY_ALLOW_BACKGROUND_PLAYBACK = "allow_background_playback";
        /**
         * Key for the device identifier kept in the app-wide store.
         */
        public static final String KEY_DEVICE_UUID = "device_uuid";

        // Remote Configurations
        public static final String KEY_REMOTE_CONFIG = "remote_config";

        // Cast
        public static final String KEY_LAST_CAST_COURSE = "last_cast_course";

        public static final String KEY_PREFERRED_POPULAR_CLASSES_CATEGORY = "preferred_popular_classes_category";
    }

    /**
     * Keys stored in the session preferences.
     */
    class Session {
        /**
         * Both session keys live in the store named by PREF_SESSION.
         */
        public static final String KEY_USER = "user";

        /**
         * Key for the stored authentication cookie.
         */
        public static final String KEY_AUTH_COOKIE = "auth_cookie";
    }

}
