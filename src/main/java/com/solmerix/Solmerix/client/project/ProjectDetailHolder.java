/*
 * One view holder class serves every row of the project detail screen. It looks up all known view
 * ids in whatever layout it wraps, and the adapter calls only the bind method that fits that
 * layout. bindProject fills the info row and stores the author for onClick. bindLikes fills the
 * like row's count and swaps which of the two like buttons is visible.
 */
package com.solmerix.Solmerix.client.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.profile.view.ProfileActivity;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.util.NumberUtilKt;
import com.solmerix.Solmerix.util.Utils;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.project.Project;

public class ProjectDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {



    /**
     * findViewById returns null for ids missing from the inflated layout, so only the fields for
     * this row's own views are non-null; e.g. a paragraph row has only paragraphView set.
     */
    public final TextView titleView;
    public final TextView authorView;
    public final TextView viewsView;
    public final TextView likesView;
    public final TextView parentClassView;
    public final View parentClassContainer;


    public final ImageView profileImage;
    public final TextView paragraphView;
    public final ImageView contentImage;
    /**
     * Not final because the adapter assigns it after construction, for header rows only.
     */
    public ImageView headerImage;
    public final Button likeButton;
    public final Button likeButtonPressed;

    public final TextView likeCountView;

    /**
     * Read by onClick; it is set in bindProject, so a row clicked before that bind launches with
     * 0.
     */
    public int authorId;


    public ProjectDetailHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.project_title);


        authorView = view.findViewById(R.id.project_author);

        viewsView = view.findViewById(R.id.project_views);
        likesView = view.findViewById(R.id.project_likes);
        parentClassView = view.findViewById(R.id.project_parent_class);
        parentClassContainer = view.findViewById(R.id.project_parent_class_container);

        profileImage = view.findViewById(R.id.project_profile_pic);
        paragraphView = view.findViewById(R.id.project_paragraph);
        contentImage = view.findViewById(R.id.project_image);
        likeCountView = view.findViewById(R.id.project_like_number);



        likeButton = view.findViewById(R.id.project_like_button);
        likeButtonPressed = view.findViewById(R.id.project_like_button_pressed);
        ImageButton shareButton = view.findViewById(R.id.project_share_button);
    }

    public final void bindProject(Project project) {
        String author = project.getAuthor().fullname;
        authorView.setText(author);
        // Formats the view count in compact form rather than as the raw number.
        String views = NumberUtilKt.formatCompactNumberDefault(project.views);

        viewsView.setText(views);
        ImageUtils.loadImageIntoView(profileImage, project.getAuthor().profilePictureUrl);
        titleView.setText(project.title);
        Course course = project.getParentCourse();
        // The parent class line is shown only when the project belongs to a course; otherwise its
        // container is removed from layout.
        if (course != null) {
            parentClassContainer.setVisibility(View.VISIBLE
            );
            String className = project.getParentCourse().title;
            parentClassView.setText(className);
        } else {
            parentClassContainer.setVisibility(View.GONE
            );
        }

        String likes = String.valueOf(project.likes);
        likesView.setText(likes);

        if (project.getAuthor() != null) {
            // Takes the author's username field, which the profile launch in onClick uses as the
            // id.
            authorId = project.getAuthor().username;
        }

        // Registering here means only rows that went through bindProject open the author's profile
        // on a tap.
        itemView.setOnClickListener(this);
    }

    public final void bindLikes(Project project, boolean bl) {
        // project.likes is passed both as the quantity that picks the plural form and as the
        // format argument, e.g. 1 selects the singular text with 1 in it.
        String likes = Solmerix.getAppResources().getQuantityString(R.plurals.projects_tab_student_project_details_number_of_likes_plural, project.likes, project.likes);
        likeCountView.setText(likes);

        // Exactly one of the two buttons is visible: the plain one when not liked, the pressed one
        // when liked.
        int buttonVis = (bl) ? View.GONE :
                View.VISIBLE;
        likeButton.setVisibility(buttonVis);

        buttonVis = (bl) ? View.VISIBLE
                : View.GONE;
        likeButtonPressed.setVisibility(buttonVis);

    }


    @Override
    public final void onClick(View view) {
        final ConnectivityManager cm = (ConnectivityManager) itemView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a message is shown and no profile is launched; the cast requires
        // the row's context to be an Activity.
        if (cm.getActiveNetworkInfo() == null) {
            Utils.showMessage((Activity) itemView.getContext(), itemView.getContext().getString(R.string.projects_tab_offline_message));
            return;
        }
        String source = ProfileActivity.LaunchedVia.PROJECT_DETAILS.getValue();
        // Marks the profile as opened from project details, for the author stored at bind time.
        Intent intent = ProfileActivity.getLaunchIntent(source, view.getContext(), authorId);

        itemView.getContext().startActivity(intent);
    }


}
