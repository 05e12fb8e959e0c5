/*
 * Feeds a RecyclerView with project cells, pairing each project with the vote at the same index
 * and binding both through ProjectListHolder. No rows appear until stage becomes non-zero, which
 * setProjectsAndVotes or an outside caller does.
 */
package com.solmerix.Solmerix.client.course_details.about.projects.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.core_library.model.Project;
import com.solmerix.Solmerix.core_library.model.Vote;

import java.util.ArrayList;
import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListHolder> {
  /**
   * While zero the list reports no rows; it is only ever incremented, never reset.
   */
  public int stage = 0;
  private List<Project> projects = new ArrayList<>();
  private List<Vote> votes = new ArrayList<>();

  @Override
  public ProjectListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ProjectListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.project_list_cell, parent, false));
  }

  @Override
  public void onBindViewHolder(ProjectListHolder holder, int position) {
    // Assumes votes has an entry at every project index; a shorter votes list throws
    // IndexOutOfBoundsException.
    holder.bindTo(this.projects.get(position), this.votes.get(position));
  }

  @Override
  public int getItemCount() {
    return this.stage == 0 ? 0 : this.projects.size();
  }

  public void setProjectsAndVotes(List<Project> projects, List<Vote> votes) {
    this.projects.addAll(projects);
    this.votes.addAll(votes);
    this.stage++;
    notifyDataSetChanged();
  }

  /**
   * Does not notify the view, so the caller must call notifyDataSetChanged afterwards.
   */
  public void clearProjectsAndVotes() {
    this.projects.clear();
    this.votes.clear();
  }
}
