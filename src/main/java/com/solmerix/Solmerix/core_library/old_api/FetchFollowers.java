/*
 * Requests the followers of one user and turns the "followers" array under "_embedded" into Author
 * objects. The finished list is posted to the main looper, where the context, cast to
 * UserListView, appends it. Parsing itself runs on the thread that calls parseJSON; only the list
 * update moves to the UI thread.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solmerix.Solmerix.client.user_list.view.UserListView;
import com.solmerix.Solmerix.core_library.model.Author;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchFollowers extends FetchAPI {
    private Context context;

    public FetchFollowers(Context context, int userId) {
        super(context, "/users/" + userId + "/followers");
        this.context = context;
    }

    @Override
    public List parseJSON(String JSONString, int statusCode) throws JSONException {
        // getJSONObject throws JSONException when "_embedded" is absent, so such a body aborts the
        // parse.
        JSONObject embeddedData = (new JSONObject(JSONString)).getJSONObject("_embedded");
        if (embeddedData.has("followers")) {
            final JSONArray followerJSONArray = embeddedData.getJSONArray("followers");
            // An empty array posts nothing, so the view is never called with an empty batch.
            if (followerJSONArray.length() > 0) {
                final List authors = new ArrayList();
                for (int i = 0; i < followerJSONArray.length(); i++) {
                    authors.add(new Author(followerJSONArray.getJSONObject(i)));
                }
                // The context must be a UserListView, or the cast fails inside the runnable on the
                // main thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((UserListView) context).addUsersToList(authors);
                    }
                });
            }
        }
        // Results reach the UI only through the posted runnable; the return value is always null.
        return null;
    }

    @Override
    public void setList(List list) {

    }
}
