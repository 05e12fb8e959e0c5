/*
 * Requests a user's data for a batch of projects in a single call and collects one Vote, or null,
 * per returned entry. The list of votes goes to FetchProjectListDataRunnable on the main looper,
 * together with this instance, which holds the project list and the view.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.solmerix.Solmerix.core_library.model.Project;
import com.solmerix.Solmerix.core_library.model.Vote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchProjectListData extends FetchAPI {
    Context context;
    View view;
    List<Project> projects;

    public FetchProjectListData(Context context, View view, List<Project> projects, int userId, String projectIds) {
        // projectIds is inserted verbatim between the brackets, so the caller formats it, for
        // example "12,34" gives filter=id:[12,34].
        super(context, "users/" + userId + "/data/projects?filter=id:[" + projectIds + "]");
        this.context = context;
        this.view = view;
        this.projects = projects;
        // Called in the constructor, so it is set before this object is started.
        this.fetchExtraPages(100);
    }

    @Override
    public List parseJSON(String JSONString, int statusCode) throws JSONException {
        final List<Vote> votesList = new ArrayList<Vote>();

        JSONObject rootNode = new JSONObject(JSONString);
        JSONObject embeddedData = rootNode.getJSONObject("_embedded");
        // Every response must contain "projects-user-data"; a missing key throws and nothing is
        // posted.
        JSONArray votesJSONArray = embeddedData.getJSONArray("projects-user-data");

        for (int i = 0; i < votesJSONArray.length(); i++) {
            JSONObject projectData = votesJSONArray.getJSONObject(i);
            // Each entry needs its own "_embedded" object; one entry without it aborts the whole
            // batch.
            JSONObject dataEmbedded = projectData.getJSONObject("_embedded");

            // A null is added when there is no vote, so the positions in votesList match the
            // array: entries with, without and with a vote give [v0, null, v2].
            Vote vote = null;
            if (!dataEmbedded.isNull("vote")) {
                final JSONObject voteJSON = dataEmbedded.getJSONObject("vote");
                vote = Vote.createFromJson(voteJSON);
            }
            votesList.add(vote);
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The runnable gets the votes in response order, not in the order of the projects list.
        mainHandler.post(new FetchProjectListDataRunnable(this, votesList));

        return null;
    }

    @Override
    public void setList(List list) {
    }
}
