/*
 * Shows the students of a course. getLaunchIntent stores the student count and course sku under
 * the shared key constants. onCreate builds the title from the count and sets up the list and its
 * adapter. If the count is above zero, it starts a FetchCourseStudents request for the sku.
 * setStudentList appends each page of authors it receives and tells the adapter exactly which rows
 * were inserted.
 */
package com.solmerix.Solmerix.client.course_details.about.students.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.text_view.CustomTextView;
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity;
import com.solmerix.Solmerix.client.course_details.about.students.adapter.StudentListAdapter;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.old_api.FetchCourseStudents;
import com.solmerix.Solmerix.util.HotFixRecyclerView;
import com.solmerix.Solmerix.util.NumberUtilKt;

import java.util.List;

public class StudentListActivity extends BaseActivity {
    /**
     * Extra keys shared by getLaunchIntent and onCreate, so both always agree.
     */
    public static final String NUMBER_OF_STUDENTS = "students";
    public static final String SKU = "sku";

    private StudentListAdapter adapter;

    public static Intent getLaunchIntent(Context context, Course course) {
        Intent intent = new Intent(context, StudentListActivity.class);

        intent.putExtra(NUMBER_OF_STUDENTS, course.numStudents);
        intent.putExtra(SKU, course.sku);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new StudentsToolbarClickListener(this));

        // A missing count defaults to 0, which leads to the no-students path below.
        int numberOfStudents = getIntent().getIntExtra(StudentListActivity.NUMBER_OF_STUDENTS, 0);
        // A count of 0 gives "Students" with no number. Otherwise the compact-formatted count is
        // put in front, and "Student" stays singular only when the count is exactly 1.
        String title = (numberOfStudents == 0 ? "" : NumberUtilKt.formatCompactNumberDefault(numberOfStudents) + " ") +
                "Student" +
                (numberOfStudents == 1 ? "" : "s");

        ((CustomTextView) findViewById(R.id.title))
                .setText(title);

        HotFixRecyclerView list =
                (HotFixRecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudentListAdapter(this);

        list.setAdapter(adapter);
        list.setFetchClass(FetchCourseStudents.class);

        View loadingView = findViewById(R.id.loading);
        View noStudents = findViewById(R.id.no_students);

        // With students, the empty message is hidden and a fetch for the sku is started. Without
        // students, only the spinner is hidden, so the no-students view stays visible.
        if (numberOfStudents > 0) {
            noStudents.setVisibility(View.GONE);
            new FetchCourseStudents(this, getIntent().getIntExtra(SKU, 0), loadingView).start();
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a page of students and notifies only the new rows.
     */
    public void setStudentList(List<Author> users) {
        // The start index must be read before the append. For example, 20 existing rows plus 10
        // new ones notify an insert of 10 at position 20.
        int start = adapter.getItemCount();
        adapter.setStudentList(users);
        adapter.notifyItemRangeInserted(start, users.size());
    }
}
