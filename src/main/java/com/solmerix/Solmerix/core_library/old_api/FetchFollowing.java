/*
 * Requests the users that one user follows and builds Author objects from the "following" array
 * under "_embedded". The list is handed to the context, cast to UserListView, through a runnable
 * posted to the main looper, because the view is updated there.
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

public class FetchFollowing extends FetchAPI {
    private Context context;

    public FetchFollowing(Context context, int userId) {
        super(context, "/users/" + userId + "/following");
        this.context = context;
    }

    @Override
    public List parseJSON(String JSONString, int statusCode) throws JSONException {
        JSONObject embeddedData = (new JSONObject(JSONString)).getJSONObject("_embedded");
        // A missing "following" key posts nothing, but unlike the followers fetch an empty array
        // is still posted as an empty batch.
        if (embeddedData.has("following")) {
            final JSONArray followingJSONArray = embeddedData.getJSONArray("following");
            final List authors = new ArrayList();
            for (int i = 0; i < followingJSONArray.length(); i++) {
                authors.add(new Author(followingJSONArray.getJSONObject(i)));
            }
            // The context must implement UserListView; the cast happens only when the runnable
            // runs.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((UserListView) context).addUsersToList(authors);
                }
            });
        }
        // Callers get null; the authors travel only through the runnable.
        return null;
    }

    @Override
    public void setList(List list) {

    }
}
