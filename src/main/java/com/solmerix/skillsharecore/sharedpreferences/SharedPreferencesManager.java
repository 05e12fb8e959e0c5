/*
 * Implements the preference-store contract on top of an Android Context. App-wide values come from
 * the default shared preferences, and session and per-user values come from named private stores.
 * Every getter asks the context again and nothing is cached here.
 */
package com.solmerix.skillsharecore.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesManager implements ISharedPreferencesManager{

    private Context context;

    public SharedPreferencesManager(Context context){
        // The context is held for the object's lifetime and used by every getter.
        this.context = context;
    }

    @Override
    public SharedPreferences getAppPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public SharedPreferences getSessionPrefs() {
        return context.getSharedPreferences(PREF_SESSION, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences getUserPrefs(int userId) {
        // The store name is the prefix plus the decimal id, for example "sk_user_7" for user 7.
        return context.getSharedPreferences(PREF_USER_PREFIX + String.valueOf(userId), Context.MODE_PRIVATE);
    }
}
