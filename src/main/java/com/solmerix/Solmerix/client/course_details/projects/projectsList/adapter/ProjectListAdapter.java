/*
 * A RecyclerView adapter that shows one project cell per project and pairs each project with the
 * vote at the same index of a parallel list. Cells are inflated from the project list layout. The
 * heart icon is filled when that position's vote is non-null and outlined otherwise. The adapter
 * holds both lists by reference, so the owner changes them and then notifies the adapter.
 */
package com.solmerix.Solmerix.client.course_details.projects.projectsList.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.core_library.model.Vote;
import com.solmerix.skillshareapi.api.models.project.Project;

import java.util.ArrayList;
import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListHolder> {
    public final List<Project> projects;
    public final List<Vote> votes;

    /**
     * projects and votes must stay the same length and in the same order, because binding reads
     * both at one position; a shorter votes list makes get(position) throw.
     */
    public ProjectListAdapter(ArrayList<Project> projects, ArrayList<Vote> votes) {
        this.projects = projects;
        this.votes = votes;
    }

    @Override
    public ProjectListHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ProjectListHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.project_list_cell, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ProjectListHolder projectListHolder, int position) {
        Project project = this.projects.get(position);
        Vote vote = this.votes.get(position);
        // A full rebind happens only when the cell shows a different project or title, which avoids
        // reloading the cover image on every refresh.
        if (!projectListHolder.nameText.getText().equals(project.title)
                || projectListHolder.projectId != project.id) {
            projectListHolder.nameText.setText(project.title);
            ImageUtils.loadImageIntoView(projectListHolder.headerImage, project.coverFull);
            projectListHolder.authorText.setText(project.getAuthor().fullname);
            projectListHolder.likesText.setText(String.valueOf(project.likes));
            projectListHolder.projectId = project.id;
            projectListHolder.coverUrl = project.coverFull;
            projectListHolder.title = project.title;
            projectListHolder.itemView.setOnClickListener(projectListHolder);
        }
        // The heart is set on every bind, outside the guard, because a vote can change while the
        // cell still shows the same project.
        projectListHolder.heartImage.setImageResource(vote != null ? R.drawable.ic_heart_fill : R.drawable.ic_heart_stroke);
    }

    @Override
    public int getItemCount() {
        // The count comes from projects alone and relies on votes matching it.
        return this.projects.size();
    }
}
