/*
 * Shows one project row with its cover, title, author, like count and heart, and opens
 * ProjectDetailActivity when the row is tapped. bindTo fills the views and remembers the project
 * id, cover URL and title in fields, which onClick later copies into the launch intent. When the
 * holder is bound again to the project it already shows, only the heart icon is refreshed, so the
 * cover image is not loaded again.
 */
package com.solmerix.Solmerix.client.course_details.about.projects.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.fixed_aspect_image_view.LandscapeFixedAspectRatioImageView;
import com.solmerix.Solmerix.client.common.component.common.text_view.CustomTextView;
import com.solmerix.Solmerix.client.project.ProjectDetailActivity;
import com.solmerix.Solmerix.core_library.model.Project;
import com.solmerix.Solmerix.core_library.model.Vote;
import com.solmerix.Solmerix.util.ImageUtils;

public class ProjectListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private LandscapeFixedAspectRatioImageView headerImageView;
    private CustomTextView nameTextView;
    private CustomTextView authorTextView;
    private CustomTextView likesTextView;
    private ImageView heartImageView;

    /**
     * Set only on a full bind, so a null title means the holder has not been bound yet.
     */
    private String projectTitle;
    private String coverUrl;
    private int projectId;


    public ProjectListHolder(View itemView) {
        super(itemView);

        this.headerImageView = (LandscapeFixedAspectRatioImageView) itemView.findViewById(R.id.project_header);
        this.nameTextView = (CustomTextView) itemView.findViewById(R.id.project_name);
        this.authorTextView = (CustomTextView) itemView.findViewById(R.id.project_author);
        this.likesTextView = (CustomTextView) itemView.findViewById(R.id.project_likes);
        this.heartImageView = (ImageView) itemView.findViewById(R.id.project_heart);
    }

    /**
     * The project id and shown title are compared; only the same project skips the full update.
     */
    public void bindTo(Project project, Vote vote) {
        // Detect if this item is already bound
        if (projectTitle != null && projectId == project.id && nameTextView.getText().equals(project.title)) {
            // Already bound, only the heart image needs updating
            this.heartImageView.setImageResource(vote != null ? R.drawable.icon_heart_small_red : R.drawable.icon_heart_small_white);
        } else {
            // Not bound, do full update
            this.nameTextView.setText(project.title);
            // Reached on a first bind or for a different project; every view and every cached
            // field is rewritten.
            ImageUtils.load(this.headerImageView, project.coverFull);
            // A null author from getAuthor() throws NullPointerException here.
            this.authorTextView.setText(project.getAuthor().fullname);
            this.likesTextView.setText(String.valueOf(project.likes));
            // These fields feed onClick and the rebind check above.
            projectId = project.id;
            coverUrl = project.coverFull;
            projectTitle = project.title;
            itemView.setOnClickListener(this);
            // A non-null vote shows the red heart; a null vote shows the white one.
            this.heartImageView.setImageResource(vote != null ? R.drawable.icon_heart_small_red : R.drawable.icon_heart_small_white);
        }
    }

    @Override
    public void onClick(View view) {
        Context context = itemView.getContext();
        Intent intent = new Intent(context, ProjectDetailActivity.class);
        // Extras come from the last full bind, not from the adapter's current lists.
        intent.putExtra("project_id", this.projectId);
        intent.putExtra("cover", this.coverUrl);
        intent.putExtra("fromClass", true);
        intent.putExtra("title", this.projectTitle);
        context.startActivity(intent);
    }
}
