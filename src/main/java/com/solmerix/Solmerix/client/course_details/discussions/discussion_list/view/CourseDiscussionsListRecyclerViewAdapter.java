/*
 * Shows a class's discussions in one RecyclerView list and turns taps on a row into calls on
 * outside code. Positions run header (while hasHeader), then one row per entry of discussions,
 * then one loading row while loading is set. getItemViewType and onBindItemView turn a position
 * back into a list index by subtracting the header offset. Author, row, reply and report taps go
 * to DiscussionListForwardCallback with codes 0 to 3, while like taps loop over likeListeners or
 * unlikeListeners directly.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.user.row.info.UserInfoRow;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.Solmerix.util.time.DateTimeUtil;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewAdapter;
import com.solmerix.skillshareapi.api.models.discussion.Comment;
import com.solmerix.skillshareapi.api.models.discussion.Discussion;

import java.util.ArrayList;

/**
 * A class's discussions: a title row (while {@link #hasHeader}), one row per discussion with its
 * latest reply, and a loading row while a page loads. Clicks go to the listener lists below.
 */
public class CourseDiscussionsListRecyclerViewAdapter extends PaginatableRecyclerViewAdapter<RecyclerView.ViewHolder> {

    /** Told of a like or an unlike (by the list it was added to), with the row's adapter position. */
    public interface OnDiscussionLikedListener {
        void onDiscussionLiked(Discussion discussion, int position);
    }

    /**
     * View types for getItemViewType; VIEW_TYPE_LOADING, used below, is not declared here and
     * comes from the parent adapter.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_DISCUSSION = 2;

    // Parallel lists, one entry per discussion.
    public final ArrayList<Discussion> discussions = new ArrayList<>();
    public final ArrayList<Boolean> collapsedFlags = new ArrayList<>();
    public final ArrayList<Boolean> fullTextFlags = new ArrayList<>();
    public final ArrayList<Boolean> likedFlags = new ArrayList<>();

    public final ArrayList<Callback> avatarClickListeners = new ArrayList<>();
    public final ArrayList<Callback> replyClickListeners = new ArrayList<>();
    public final ArrayList<Callback> discussionClickListeners = new ArrayList<>();
    public final ArrayList<Callback> reportClickListeners = new ArrayList<>();
    public final ArrayList<OnDiscussionLikedListener> likeListeners = new ArrayList<>();
    public final ArrayList<OnDiscussionLikedListener> unlikeListeners = new ArrayList<>();

    /**
     * Every position counts this row: with the header, discussion i sits at position i + 1,
     * without it at i.
     */
    public boolean hasHeader = true;
    public String title = "";
    private boolean loading;

    /**
     * Notifies only on a change, at the slot right after the last discussion: with the header and
     * 5 discussions, the loading row is inserted at position 6 and later removed from it.
     */
    public void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            int position = (hasHeader ? 1 : 0) + getCount();
            if (loading) {
                notifyItemInserted(position);
            } else {
                notifyItemRemoved(position);
            }
        }
    }

    @Override
    public int getCount() {
        return discussions.size();
    }

    @Override
    public int getItemCount() {
        return (hasHeader ? 1 : 0) + getCount() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        // Anything past the discussions is the loading row: with the header and 3 discussions,
        // position 4 gives index 3, which is not below 3, so it gets the loading type.
        return position - (hasHeader ? 1 : 0) < getCount() ? VIEW_TYPE_DISCUSSION : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the header gets the discussion cell layout.
        int layout = viewType == VIEW_TYPE_HEADER ? R.layout.view_discussions_list_header : R.layout.view_discussion_cell;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindItemView(RecyclerView.ViewHolder holder, int position) {
        // The header layout's root must be a TextView, since its itemView is cast to one to show
        // title.
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            ((TextView) holder.itemView).setText(title);
            return;
        }
        int index = position - (hasHeader ? 1 : 0);
        Discussion discussion = discussions.get(index);
        View row = holder.itemView;

        UserInfoRow author = row.findViewById(R.id.view_discussion_cell_author_info);
        author.setUser(discussion.author);
        // The teacher tag text is set on every row, but it shows only when the author teaches this
        // class.
        author.setTag(row.getResources().getString(R.string.discussions_tab_teacher_tag));
        author.setTagVisible(discussion.isAuthorTheTeacherOfThisCourse);
        author.setOnClickListener(v -> new DiscussionListForwardCallback(this, 0).onResult(discussion.author));
        ((TextView) row.findViewById(R.id.view_discussion_cell_body_text_view)).setText(discussion.description);
        ((TextView) row.findViewById(R.id.view_discussion_cell_time_text_view)).setText(DateTimeUtil.getTimeAgo(discussion.createdAt));
        ((TextView) row.findViewById(R.id.view_discussion_cell_like_count_text_view)).setText(String.valueOf(discussion.numberOfLikes));
        ((TextView) row.findViewById(R.id.view_discussion_cell_comment_count_text_view)).setText(String.valueOf(discussion.numberOfComments));
        // Listeners are set again on every bind, so a recycled row never fires for the discussion
        // it showed before.
        row.setOnClickListener(v -> new DiscussionListForwardCallback(this, 1).onResult(discussion));
        row.findViewById(R.id.view_discussion_cell_reply_button).setOnClickListener(v -> new DiscussionListForwardCallback(this, 2).onResult(discussion));

        ImageButton likeButton = row.findViewById(R.id.view_discussion_cell_like_button);
        // The liked state is read at bind time: until the row is bound again, a click on a liked
        // row goes to unlikeListeners and any other click goes to likeListeners.
        boolean liked = discussion.isLikedByCurrentUser();
        likeButton.setSelected(liked);
        likeButton.setContentDescription(row.getResources().getString(liked ? R.string.discussions_tab_unlike : R.string.discussions_tab_like));
        likeButton.setOnClickListener(v -> {
            for (OnDiscussionLikedListener listener : liked ? unlikeListeners : likeListeners) {
                // The position is read at click time, so it follows moves since binding;
                // RecyclerView gives NO_POSITION (-1) once the row has been removed.
                listener.onDiscussionLiked(discussion, holder.getBindingAdapterPosition());
            }
        });

        View moreButton = row.findViewById(R.id.view_discussion_cell_more_button);
        moreButton.setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(v.getContext(), v);
            // The menu holds one item, so any item click is a report.
            menu.getMenu().add(0, 0, 0, v.getContext().getString(R.string.report_content_menu_title));
            menu.setOnMenuItemClickListener(item -> {
                // The report carries the discussion id and the author's uid as strings, with an
                // empty uid when the author is null.
                new DiscussionListForwardCallback(this, 3).onResult(new DiscussionViewModel.DiscussionOrCommentReportData(
                        "" + discussion.id, discussion.author == null ? "" : "" + discussion.author.uid, true));
                return true;
            });
            menu.show();
        });

        // The latest reply, under the discussion.
        View reply = row.findViewById(R.id.view_discussion_cell_reply_layout);
        // Visibility is set on every bind so a recycled row does not keep the reply of a previous
        // discussion when this one has no comments.
        reply.setVisibility(discussion.comments.isEmpty() ? View.GONE : View.VISIBLE);
        if (!discussion.comments.isEmpty()) {
            // The first entry of comments is the one shown; its HTML is reduced to plain text and
            // trimmed.
            Comment latest = discussion.comments.get(0);
            ((UserInfoRow) row.findViewById(R.id.view_discussion_cell_reply_author_info)).setUser(latest.user);
            ((TextView) row.findViewById(R.id.view_discussion_cell_reply_body_text_view)).setText(Html.fromHtml(latest.description).toString().trim());
        }
    }
}
