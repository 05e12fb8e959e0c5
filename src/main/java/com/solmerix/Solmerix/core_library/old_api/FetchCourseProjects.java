/*
 * Loads a class's projects page by page and, for each page, hands the parsed Project list straight
 * to display code instead of to setList. Signed-out users get the list posted to the main thread
 * with an empty media slot per project, while for signed-in users a FetchProjectListData is
 * started with their username and the page's project ids. parseJSON returns null and setList is
 * empty, so the base class gathers nothing.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.model.Project;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchCourseProjects extends FetchAPI {

    /**
     * The same context given to the base class, kept here to pass on to FetchProjectListData.
     */
    Context context2;
    View view;

    public FetchCourseProjects(Context context, int courseId, View view) {
        super(context, "/classes/" + courseId + "/projects");
        this.context2 = context;
        this.view = view;
    }

    /**
     * Parses the class projects and hands them off for display.
     */
    @Override
    public List parseJSON(String contents, int responseCode) throws JSONException {
        List<Project> projects = new ArrayList();
        JSONObject json = new JSONObject(contents);
        JSONArray projectsJSON = json.getJSONObject("_embedded").getJSONArray("projects");
        for (int i = 0; i < projectsJSON.length(); ++i) {
            projects.add(Project.createFromJson(projectsJSON.getJSONObject(i)));
        }
        // Not signed in: post the projects without per-project data
        if (!Solmerix.getSessionManager().isSignedIn()) {
            List mediaList = new ArrayList();
            // One empty entry per project
            for (Project p : projects) {
                // The null entries keep mediaList aligned by index with projects.
                mediaList.add(null);
            }
            PostPicAtImageview posterTool = new PostPicAtImageview(this, projects, mediaList);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(posterTool);
        } else {
            FetchProjectListData myThread = new FetchProjectListData(context2, view, projects,
                    Solmerix.getSessionManager().getCurrentAuthor().username,
                    buildProjectIdParam(projects));
            myThread.start();
        }
        return null;
    }

    /**
     * Create a pipe-separated list of the project ids.
     * @param projects the input projects
     * @return the URL-encoded list of project ids
     */
    private static String buildProjectIdParam(List<Project> projects) {
        String idParam = "";
        int i = 0;
        for (Project project : projects) {
            // Example: ids 4, 9 and 12 give "4|9|12", which encodes to "4%7C9%7C12"; an empty list
            // gives an empty string.
            idParam += ((i == 0) ? "" : "|") + project.id;
            ++i;
        }
        try {
            idParam = URLEncoder.encode(idParam, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return idParam;
    }

    @Override
    public void setList(List list) {
    }
}
