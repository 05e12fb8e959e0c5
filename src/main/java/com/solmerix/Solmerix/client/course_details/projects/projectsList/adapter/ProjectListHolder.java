/*
 * A view holder for one project cell. It looks up the cell's image and text views once and keeps
 * the id, cover URL and title of the bound project. On click it opens the project detail screen
 * with those values.
 */
package com.solmerix.Solmerix.client.course_details.projects.projectsList.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.fixed_aspect_image_view.LandscapeFixedAspectRatioImageView;
import com.solmerix.Solmerix.client.project.ProjectDetailActivity;

public class ProjectListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final LandscapeFixedAspectRatioImageView headerImage;
    public final ImageView heartImage;
    public final TextView nameText;
    public final TextView authorText;
    public final TextView likesText;
    /**
     * The adapter sets these while binding. Before the first bind they are 0 and null, and the
     * adapter compares projectId to decide whether a full rebind is needed.
     */
    public int projectId;
    public String coverUrl;
    public String title;

    public ProjectListHolder(View view) {
        super(view);
        this.headerImage = (LandscapeFixedAspectRatioImageView) view.findViewById(R.id.project_header);
        this.nameText = (TextView) view.findViewById(R.id.project_name);
        this.authorText = (TextView) view.findViewById(R.id.project_author);
        this.likesText = (TextView) view.findViewById(R.id.project_likes);
        this.heartImage = (ImageView) view.findViewById(R.id.project_heart);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.itemView.getContext(), ProjectDetailActivity.class);
        intent.putExtra("project_id", this.projectId);
        intent.putExtra("cover", this.coverUrl);
        // fromClass is always true for launches from this holder.
        intent.putExtra("fromClass", true);
        intent.putExtra("title", this.title);
        this.itemView.getContext().startActivity(intent);
    }
}
