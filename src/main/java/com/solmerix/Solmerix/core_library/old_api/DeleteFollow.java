/*
 * Unfollows a user by sending DELETE to users/{userId}/followers/{current author's username} with
 * Accept "user"; parseJSON ignores the body and DeleteAPI reports only failures, so success is
 * silent.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;

import com.solmerix.Solmerix.application.Solmerix;

import org.apache.http.Header;
import org.json.JSONException;

public class DeleteFollow extends DeleteAPI {

    public DeleteFollow(Context context, int userId, APIListener listener) {
        super(context, "/users/" + userId + "/followers/" + Solmerix.getSessionManager().getCurrentAuthor().username, "user", listener);
    }

    public DeleteFollow(Context context, int userId) {
        this(context, userId, null);
    }

    @Override
    public void parseJSON(String content, int responseCode, Header[] headers) throws JSONException {

    }
}
