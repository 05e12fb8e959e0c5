/*
 * Backs the course student list with a growing list of authors. Each cell is inflated from the
 * student cell layout and filled by StudentListHolder. Each holder is also given the signed-in
 * author's username when it is created.
 */
package com.solmerix.Solmerix.client.course_details.about.students.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.model.Author;

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListHolder>
{
    private LayoutInflater inflater;

    private List<Author> students;

    public StudentListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        students = new ArrayList<>();
    }

    @Override
    public StudentListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cellView = inflater.inflate(R.layout.student_list_cell, parent, false);

        // Looks up the current author through the session manager each time a new holder is
        // created.
        return new StudentListHolder(cellView, Solmerix.getSessionManager().getCurrentAuthor().username);
    }

    @Override
    public void onBindViewHolder(StudentListHolder holder, int position) {
        holder.bind(students.get(position));
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    /**
     * Appends rather than replaces, so each fetched page adds to the list. The caller must notify
     * the adapter, as StudentListActivity does with a range insert. A null list makes addAll
     * throw.
     */
    public void setStudentList(List<Author> newStudents)
    {
        students.addAll(newStudents);
    }
}
