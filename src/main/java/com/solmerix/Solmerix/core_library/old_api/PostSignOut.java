/*
 * Posts to the logout path with no body and no Accept header. After a 2xx response it publishes a
 * SignOutAuthorEvent through Stitch on the main looper.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.os.Handler;
import android.os.Looper;

import com.solmerix.Solmerix.core_library.event.session.SignOutAuthorEvent;
import com.solmerix.stitch.implementation_helpers.application.Stitch;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * This class is to update the status of a signout with the API
 *
 * @see PostAPI
 */
@Deprecated
public class PostSignOut extends PostAPI {
    public PostSignOut() {
        // Creates a plain APIListener so that the callbacks always have a target.
        this(new APIListener());
    }

    public PostSignOut(APIListener listener) {
        // A null params map means no request body; this constructor also leaves accept as "".
        super("/logout", null, listener);
    }

    @Override
    public void parseJSON(String JSONString, int statusCode, Header[] headers) throws JSONException {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Reached only on 2xx statuses, so a failed logout publishes no event.
        mainHandler.post(() -> Stitch.seamstress().post(new SignOutAuthorEvent()));
    }
}
