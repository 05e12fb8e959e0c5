/*
 * Holds one comment row. The adapter fills the listener fields on each bind, and click listeners
 * read them later, while the nested binder keeps the row's child views.
 */
package com.solmerix.Solmerix.client.discussion_details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.solmerix.Solmerix.client.common.adapter.ViewHolder;
import com.solmerix.Solmerix.client.common.component.common.text_view.ExpandableTextView;
import com.solmerix.Solmerix.client.common.component.user.row.info.UserInfoRow;
import com.solmerix.skillshareapi.api.models.discussion.Comment;

public class CommentViewHolder extends RecyclerView.ViewHolder implements ViewHolder<Comment> {

    public static final int MENU_MODE_COMMENT = 0;

    /**
     * Receives report data from the row's overflow menu; the adapter sets it to its replyListener
     * on each bind.
     */
    public DiscussionDetailsCallback dividerListener;
    public View.OnClickListener menuClickListener;
    public View.OnClickListener replyClickListener;
    /**
     * Created once in the constructor, so the view fields it stores survive when the row is
     * recycled and rebound.
     */
    public final ViewBinder binder;

    public CommentViewHolder(View itemView) {
        super(itemView);
        binder = new ViewBinder(itemView);
    }

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        public UserInfoRow authorInfo;
        public ExpandableTextView contentText;
        public ImageButton menuButton;
        public TextView timeAgoText;
        public View divider;

        public ViewBinder(View view) {
            super(view);
        }
    }
}
