/*
 * Holds one discussion row: its view bindings and the listener lists that click handlers fire
 * into. DiscussionClickListener reads the author, like, unlike, reply and report lists, and
 * HolderListListener reads the expand and collapse lists. The lists are final but mutable, so
 * listeners added on one bind stay on the same holder for later binds unless they are removed.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.client.common.adapter.ViewHolder;
import com.solmerix.Solmerix.client.common.component.common.text_view.ExpandableTextView;
import com.solmerix.Solmerix.client.common.component.user.row.info.UserInfoRow;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.skillshareapi.api.models.discussion.Discussion;
import com.solmerix.skillshareapi.api.models.user.User;

import java.util.ArrayList;

public class DiscussionViewHolder extends RecyclerView.ViewHolder implements ViewHolder<Discussion> {
    public static final int NONE = 0;

    public final ViewBinder binder;

    /**
     * Author taps carry a User and the Discussion lists carry the row's discussion. The Void lists
     * are called with null, and moreListeners takes a String.
     */
    public final ArrayList<Callback<User>> authorListeners = new ArrayList<>();
    public final ArrayList<Callback<Discussion>> likeListeners = new ArrayList<>();
    public final ArrayList<Callback<Discussion>> unlikeListeners = new ArrayList<>();
    public final ArrayList<Callback<Discussion>> replyListeners = new ArrayList<>();
    public final ArrayList<Callback<Discussion>> reportListeners = new ArrayList<>();
    public final ArrayList<Callback<Void>> collapseListeners = new ArrayList<>();
    public final ArrayList<Callback<Void>> expandListeners = new ArrayList<>();
    public final ArrayList<Callback<String>> moreListeners = new ArrayList<>();

    public DiscussionViewHolder(View itemView) {
        super(itemView);
        binder = new ViewBinder(itemView);
    }

    /**
     * This is an inner, non-static class, so each binder keeps a reference to its holder. Its
     * constructor only hands the root view to the base binder, and the public fields below are not
     * assigned in this class.
     */
    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        public UserInfoRow authorInfoRow;
        public ExpandableTextView bodyTextView;
        public ImageView thumbnailImage;
        public ImageView secondaryImage;
        public TextView timeText;
        public TextView commentCountText;
        public TextView likeCountText;
        public ViewGroup actionsContainer;
        public ViewGroup likesContainer;
        public UserInfoRow replyInfoRow;
        public ExpandableTextView replyBodyText;
        public TextView replyTimeText;
        public View divider;
        public ImageButton likeButton;
        public ImageButton moreButton;

        public ViewBinder(View v) {
            super(v);
        }
    }
}
