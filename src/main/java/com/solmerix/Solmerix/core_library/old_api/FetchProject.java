/*
 * Requests one project by id and passes "project" and the listener on to FetchAPI. The raw
 * response is not parsed here: it goes unchanged to FetchProjectRunnable on the main looper.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.solmerix.Solmerix.client.project.ProjectDetailActivity;

import java.util.List;

import org.json.JSONException;

/**
 * This class fetches a Project and hands the response to the main thread.
 *
 * @see FetchAPI
 */
public class FetchProject extends FetchAPI {
    /**
     * Kept so that FetchProjectRunnable, which receives this instance, can reach the activity and
     * the view.
     */
    ProjectDetailActivity activity;
    View view;

    public FetchProject(ProjectDetailActivity context, int projectId, View view, APIListener apiListener) {
        super(context, "projects/" + projectId, "project", apiListener);
        this.activity = context;
        this.view = view;
    }

    @Override
    public List parseJSON(String JSONString, int statusCode) throws JSONException {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The runnable gets the unparsed string, so JSON errors surface on the main thread and not
        // in parseJSON.
        mainHandler.post(new FetchProjectRunnable(this, JSONString));
        return null;
    }

    @Override
    public void setList(List list) {

    }
}
