/*
 * Shows a paged list of project cards and opens a project's detail screen when a card is tapped.
 * It relies on PaginatableRecyclerViewAdapter, which calls getCount, getListItemViewType,
 * onCreateItemViewHolder and onBindItemView for the list rows. Each row's view type is a layout
 * resource id, and holder creation inflates that id directly.
 */
package com.solmerix.Solmerix.client.project;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.adapter.ViewHolder;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewAdapter;
import com.solmerix.skillshareapi.api.models.project.Project;

import java.util.ArrayList;
import java.util.List;

public class ProjectListRecyclerViewAdapter extends PaginatableRecyclerViewAdapter {

    /**
     * The constructor keeps the caller's list as given, so later changes the caller makes show up
     * once the adapter is notified.
     */
    public final List projects;

    public ProjectListRecyclerViewAdapter(ArrayList projects) {
        this.projects = projects;
        // A null or empty list starts the adapter in its loading state.
        if (projects == null || projects.size() == 0) {
            this.showLoading();
            return;
        }
    }

    @Override
    public final int getCount() {
        return this.projects.size();
    }

    @Override
    public final void onBindItemView(RecyclerView.ViewHolder viewHolder, int index) {
        final ProjectListViewHolder holder = (ProjectListViewHolder) viewHolder;
        final Project project = (Project) this.projects.get(index);

        // Each bind sets every field of the cell, so a recycled holder keeps nothing from an
        // earlier project.
        ImageUtils.loadImageIntoView(holder.coverView, project.coverFull);
        holder.titleView.setText(project.title);
        holder.authorView.setText(project.getAuthor().fullname);
        holder.likesView.setText(String.valueOf(project.likes));

        // A click opens the project, launched from a user's profile; the view's context is the activity.
        holder.itemView.setOnClickListener(view -> view.getContext().startActivity(ProjectDetailActivity.getLaunchIntent(
                view.getContext(), project.id, project.coverFull, project.title, ProjectDetailActivity.LaunchedVia.USER_PROFILE)));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is inflated as a layout id, which holds because getListItemViewType returns
        // R.layout.project_list_cell for every position.
        return new ProjectListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false));
    }

    @Override
    public final int getListItemViewType(final int position) {
        return R.layout.project_list_cell;
    }

    public class ProjectListViewHolder extends RecyclerView.ViewHolder implements ViewHolder<Project> {

        public final ImageView coverView;
        public final TextView titleView;
        public final TextView authorView;
        public final TextView likesView;

        public static final int defaultType = 0;

        public ProjectListViewHolder(final View view) {
            super(view);
            this.coverView = view.findViewById(R.id.project_header);
            this.titleView = view.findViewById(R.id.project_name);
            this.authorView = view.findViewById(R.id.project_author);
            this.likesView = view.findViewById(R.id.project_likes);
        }
    }
}
