/*
 * Holds the discussion header row: the adapter writes its callback fields and showViewAllReplies
 * on each bind, and HeaderClickListener and the overflow menu read them when a click happens. The
 * nested binder keeps the header's child views across rebinds.
 */
package com.solmerix.Solmerix.client.discussion_details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.client.common.adapter.ViewHolder;
import com.solmerix.Solmerix.client.common.component.common.text_view.ExpandableTextView;
import com.solmerix.Solmerix.client.common.component.user.row.info.UserInfoRow;
import com.solmerix.skillshareapi.api.models.discussion.Discussion;

public class DiscussionDetailsHeaderViewHolder extends RecyclerView.ViewHolder implements ViewHolder<Discussion> {

    public static final int MENU_MODE_HEADER = 0;

    /**
     * Receives the author User when the header's author row is clicked.
     */
    public DiscussionDetailsCallback adapterListener;
    /**
     * Report callback for the header's overflow menu; null until the adapter's setupViews assigns
     * it.
     */
    public DiscussionDetailsCallback pendingListener;
    public AdapterClickListener adapterClickListener;
    public AdapterClickListener expandListener;
    /**
     * Read by setupViews to show or hide the view-all-replies button; the adapter copies
     * pendingRefresh into it first.
     */
    public boolean showViewAllReplies = false;
    public final ViewBinder binder;

    public DiscussionDetailsHeaderViewHolder(View itemView) {
        super(itemView);
        binder = new ViewBinder(itemView);
        pendingListener = null;
    }

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        public UserInfoRow authorInfo;
        public TextView timeAgoText, repliesButtonText;
        public ImageButton menuButton;
        public ExpandableTextView descriptionText;

        public ViewBinder(View itemView) {
            super(itemView);
        }
    }
}
