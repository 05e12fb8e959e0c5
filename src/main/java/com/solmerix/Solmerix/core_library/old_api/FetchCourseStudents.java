/*
 * Loads a class's students page by page, turns each entry of _embedded.students into an Author,
 * and posts that page's list to the main thread through StudentListPoster. parseJSON returns null
 * and setList is empty, so the base class gathers nothing and each page is delivered on its own.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.solmerix.Solmerix.core_library.model.Author;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchCourseStudents extends FetchAPI {

    Context context;
    View view;

    public FetchCourseStudents(Context context, int courseId, View view) {
        super(context, "/classes/" + courseId + "/students");
        this.context = context;
        this.view = view;
    }

    /**
     * Parses the class students and posts them to the main thread.
     */
    @Override
    public List parseJSON(String contents, int responseCode) throws JSONException {
        List studentsList = new ArrayList<>();
        JSONObject json = new JSONObject(contents);
        JSONArray students = json.getJSONObject("_embedded").getJSONArray("students");
        for (int i = 0; i < students.length(); i++) {
            studentsList.add(new Author(students.getJSONObject(i)));
        }

        // The list is built on the loading thread; only the hand-off runs on the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        StudentListPoster myRunnable = new StudentListPoster(this, studentsList);
        mainHandler.post(myRunnable);

        return null;
    }

    @Override
    public void setList(List list) {
    }
}
