package com.solmerix.Solmerix.core_library.old_api;

import android.view.View;

import com.solmerix.Solmerix.client.course_details.about.students.view.StudentListActivity;
import com.solmerix.Solmerix.core_library.model.Author;

import java.util.List;

/**
 * Hands a page of a class's students from {@link FetchCourseStudents} to the list screen that
 * started it, on the main thread, and hides that screen's loading view.
 */
final class StudentListPoster implements Runnable {

    private final FetchCourseStudents fetch;
    private final List<Author> students;

    StudentListPoster(FetchCourseStudents fetch, List<Author> students) {
        this.fetch = fetch;
        this.students = students;
    }

    @Override
    public void run() {
        if (fetch.view != null) {
            fetch.view.setVisibility(View.GONE);
        }
        if (fetch.context instanceof StudentListActivity) {
            ((StudentListActivity) fetch.context).setStudentList(students);
        }
    }
}
