package com.solmerix.Solmerix.client.course_details.about.students.view;

import android.view.View;

/** The students list's toolbar back arrow: leaves the list. */
final class StudentsToolbarClickListener implements View.OnClickListener {

    private final StudentListActivity activity;

    StudentsToolbarClickListener(StudentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
