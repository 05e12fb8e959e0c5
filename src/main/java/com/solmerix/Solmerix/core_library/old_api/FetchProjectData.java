/*
 * Requests a user's data for one project, reads the optional "vote" object under "_embedded", and
 * posts the resulting Vote, or null, to FetchProjectDataRunnable on the main looper.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solmerix.Solmerix.core_library.model.Vote;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches User Data for a Project
 */
public class FetchProjectData extends FetchAPI {
    Context context;

    public FetchProjectData(Context context, int userId, int projectId) {
        super(context, "/users/" + userId + "/data/projects/" + projectId, "project-user-data");
        this.context = context;
    }

    @Override
    public List parseJSON(String JSONString, int statusCode) throws JSONException {
        JSONObject rootNode = new JSONObject(JSONString);
        JSONObject embeddedJson = rootNode.getJSONObject("_embedded");

        final Vote vote;
        // isNull is true both when "vote" is missing and when it is JSON null, so either case
        // gives a null vote and does not throw.
        if (!embeddedJson.isNull("vote")) {
            JSONObject voteJSON = embeddedJson.getJSONObject("vote");
            vote = Vote.createFromJson(voteJSON);
        } else {
            vote = null;
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The runnable is posted even when the vote is null, so the receiver must handle a null
        // vote.
        mainHandler.post(new FetchProjectDataRunnable(this, vote));

        return null;
    }

    @Override
    public void setList(List list) {

    }
}
