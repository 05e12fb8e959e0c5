/*
 * Binds a list of User objects into RecyclerView cells with profile picture, full name and
 * headline, and opens that user's profile when a cell is tapped. The users field starts null and
 * must be assigned before the RecyclerView asks for a count, since getItemCount reads it directly.
 * There is one view type, and it is the layout resource that onCreateViewHolder inflates.
 */
package com.solmerix.Solmerix.client.user_list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.profile.view.ProfileActivity;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.skillshareapi.api.models.user.User;

import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {

    /**
     * Raw list whose elements are cast to User at bind time, so any other element type fails with
     * ClassCastException there; the activity in this document assigns its own users list here.
     */
    public ArrayList users;

    @Override
    public final int getItemViewType(int position) {
        return R.layout.student_list_cell;
    }

    @NonNull
    @Override
    public final UserViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        View cellView = LayoutInflater.from(context).inflate(viewType, null);

        return new UserViewHolder(cellView);
    }

    @Override
    public final void onBindViewHolder(@NonNull UserViewHolder viewHolder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
        // Position indexes straight into users, so the list must not shrink without the adapter
        // being notified.
        User user = (User) users.get(position);

        ImageUtils.loadImageIntoView(
                userViewHolder.profileImage, user.profilePictureUrl);
        userViewHolder.nameView.setText(user.fullname);
        String headline = user.headline;
        if (headline == null) {
            headline = "";
        }

        userViewHolder.headlineView.setText(headline);
        // The lambda captures the user bound now and launches their profile by username, marking
        // the launch as coming from the followers/following list.
        userViewHolder.itemView.setOnClickListener(view -> userViewHolder.itemView.getContext().startActivity(
                ProfileActivity.getLaunchIntent(ProfileActivity.LaunchedVia.FOLLOWERS_FOLLOWING_LIST.value(),
                        view.getContext(), user.username)));
    }

    @Override
    public final int getItemCount() {
        return users.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        public final ImageView profileImage;
        public final TextView nameView;
        public final TextView headlineView;

        public UserViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.student_profile_pic);
            nameView = itemView.findViewById(R.id.student_name);
            headlineView = itemView.findViewById(R.id.student_headline);
        }
    }
}
