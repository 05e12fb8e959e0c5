/*
 * Makes the current user follow another user by posting {"username": current username} to that
 * user's followers path. The response body is ignored; any result is delivered through the
 * listener.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;

import com.solmerix.Solmerix.application.Solmerix;

import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * This class is to update the status of a following with the API
 *
 * @see PostAPI
 */
public class PostFollow extends PostAPI {

    public PostFollow(Context context, int userId) {
        // A null listener is allowed, because PostAPI checks for it before each callback.
        this(context, userId, null);
    }

    public PostFollow(Context context, int userId, APIListener listener) {
        // The username is read when the object is constructed, so a current author must exist at
        // that point.
        super(context, "/users/" + userId + "/followers", "user", Collections.singletonMap("username", Solmerix.getSessionManager().getCurrentAuthor().username), listener);
    }

    @Override
    public void parseJSON(String JSONString, int statusCode, Header[] responseHeaders) throws JSONException {

    }
}
