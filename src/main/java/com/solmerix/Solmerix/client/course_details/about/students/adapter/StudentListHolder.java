/*
 * Holds one student cell. It fills the picture, name and headline from an Author, and opens that
 * author's profile when the cell is tapped.
 */
package com.solmerix.Solmerix.client.course_details.about.students.adapter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.text_view.CustomTextView;
import com.solmerix.Solmerix.client.profile.view.ProfileActivity;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.util.ImageUtils;

public class StudentListHolder extends RecyclerView.ViewHolder
{
    private ImageView profilePicture;
    private CustomTextView nameView;
    private CustomTextView headlineView;
    private int currentUsername;

    /**
     * Finds the cell's views once, so bind only has to set their content.
     */
    public StudentListHolder(View itemView, int username)
    {
        super(itemView);

        profilePicture = (ImageView) itemView.findViewById(R.id.student_profile_pic);
        nameView = (CustomTextView) itemView.findViewById(R.id.student_name);
        headlineView = (CustomTextView) itemView.findViewById(R.id.student_headline);

        currentUsername = username;
    }

    /**
     * Called for each position as cells are recycled, so every field and the click target are
     * reset from the given author.
     */
    public void bind(final Author author) {
        ImageUtils.load(profilePicture, author.profilePictureUrl);

        nameView.setText(author.fullname);

        // The literal text "null" is shown as an empty headline. The headline itself must not be
        // null, or equals throws.
        String headlineText = author.headline.equals("null") ? "" : author.headline;

        headlineView.setText(headlineText);

        // A new listener replaces the old one on each bind, so a recycled cell always opens the
        // author it was bound to last.
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent profileIntent = ProfileActivity.getLaunchIntent(v.getContext(), author.username, ProfileActivity.LaunchedVia.STUDENTS_LIST);
                itemView.getContext().startActivity(profileIntent);
            }
        });
    }
}
