/*
 * Binds a discussion as a header row and its comments as item rows, wiring each view's clicks
 * through small mode-switched listener classes back to adapter callbacks. The header is bound only
 * while discussion is non-null, and item rows read comments and expandedFlags by the same
 * position, so both lists must stay aligned. Expansion state lives in the adapter (allExpanded for
 * the header, expandedFlags per comment) rather than in the views, so it survives recycling:
 * expansion clicks write it, and each bind reads it back into setShouldExpand. Report menus hand a
 * DiscussionOrCommentReportData to the holder's report callback.
 */
package com.solmerix.Solmerix.client.discussion_details;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;


import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view.DiscussionViewModel;
import com.solmerix.Solmerix.client.common.component.common.text_view.ExpandableTextView;
import com.solmerix.Solmerix.util.classextensions.ContextExtensionsKt;
import com.solmerix.Solmerix.util.time.DateTimeUtil;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewWithHeaderAdapter;
import com.solmerix.skillshareapi.api.models.discussion.Comment;
import com.solmerix.skillshareapi.api.models.discussion.Discussion;

import java.util.ArrayList;

public class CommentsRecyclerViewAdapter extends PaginatableRecyclerViewWithHeaderAdapter<CommentViewHolder> {

    //region == Properties ============================================================================================================
    public boolean allExpanded = false;
    /**
     * Null means no header content is bound; onBindHeaderViewHolder checks it on every header
     * bind.
     */
    public Discussion discussion;
    /**
     * Receives the view-all-replies click via AdapterClickListener mode 1; if null, that click
     * does nothing.
     */
    public DiscussionDetailsClickListener clickHandler;
    /**
     * Raw list of Comment objects indexed by content position; its size is the content item count.
     */
    public final ArrayList comments = new ArrayList<>();
    /**
     * A Boolean per comment at the same index as comments; the bind reads it with get(position),
     * so an entry must exist for every bound position or IndexOutOfBoundsException is thrown.
     */
    public final ArrayList expandedFlags = new ArrayList();
    /**
     * Receives the comment author's User when a comment's author row is clicked.
     */
    public DiscussionDetailsCallback headerListener;
    /**
     * Handed to each comment holder and to the header holder as their report callback.
     */
    public DiscussionDetailsCallback replyListener;
    /**
     * Copied into the header's showViewAllReplies on bind, which decides whether the replies
     * button is shown.
     */
    public boolean pendingRefresh = false;
    //endregion

    //region == Lifecycle =============================================================================================================
    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflated without attaching to parent, since RecyclerView attaches item views itself.
        return new DiscussionDetailsHeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_discussion_details_header, parent, false));
    }


    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // Recomputed from discussion on every header bind; with no discussion the holder is left
        // unbound.
        hasHeader = discussion != null;

        if (hasHeader) {
            DiscussionDetailsHeaderViewHolder headerHolder = (DiscussionDetailsHeaderViewHolder) holder;

            // Set before setupViews so the description's expand listener, which reads this field
            // at click time, ends up setting allExpanded.
            headerHolder.expandListener = new AdapterClickListener(this, 0);

            DiscussionDetailsHeaderViewHolder.ViewBinder headerBinder = headerHolder.binder;
            (headerBinder.descriptionText = headerBinder.getView(headerBinder.descriptionText, R.id.view_discussion_details_header_discussion_description_text_view))
                    .setShouldExpand(allExpanded);

            // Must come before setupViews, which reads showViewAllReplies to set the replies
            // button's visibility.
            headerHolder.showViewAllReplies = pendingRefresh;

            setupViews(discussion, headerHolder);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is inflated directly as a layout resource id, so item view types have to be
        // layout ids such as the one from getItemLayoutId.
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }


    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommentViewHolder holder = (CommentViewHolder) viewHolder;
        // Guards comments.get(position) below when the list is empty.
        if (comments.size() > 0) {
            Comment comment = (Comment) comments.get(position);
            setupViews(comment, holder, position);

            // These lambdas capture this row's comment and position and are replaced on each bind,
            // so a recycled holder's clicks act on the row it was last bound to.
            holder.replyClickListener = v -> {
                if (headerListener != null) {
                    headerListener.onResult(comment.user);
                }
            };
            // Runs when the comment text is expanded (CommentViewHolderClickListener mode 1),
            // recording it so a later bind of this position restores the expansion.
            holder.menuClickListener = v -> expandedFlags.set(position, true);
            // Applied after setupViews has reset expansion to false, so the stored flag wins; e.g.
            // after the comment at position 2 is expanded, rebinding position 2 shows it expanded
            // again.
            Boolean child = (Boolean) expandedFlags.get(position);

            CommentViewHolder.ViewBinder binder = holder.binder;
            (binder.contentText = binder.getView(binder.contentText, R.id.view_reply_cell_content_expandable_text_view)).setShouldExpand(child);
            // Read only when the overflow menu's report item is clicked, so assigning it after
            // setupViews is enough.
            holder.dividerListener = replyListener;
        }
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.view_course_comment_cell;
    }

    @Override
    public final int getHeaderLayoutId() {
        return R.layout.view_discussion_details_header;
    }

    @Override
    public final int getContentItemCount() {
        // Counts only comments; the header row is not included here.
        return comments.size();
    }

    //endregion

    //region == View Setup ============================================================================================================
    private void setupViews(Comment comment, CommentViewHolder holder, int rowIndex) {
        // Fills one comment row; rowIndex only controls the divider, which is hidden for row 0 and
        // shown for rows 1 and up.
        CommentViewHolder.ViewBinder binder = holder.binder;
        (binder.authorInfo = binder.getView(binder.authorInfo, R.id.view_reply_cell_author_info)).setUser(comment.user);
        (binder.authorInfo = binder.getView(binder.authorInfo, R.id.view_reply_cell_author_info)).setOnClickListener(new CommentViewHolderClickListener(holder, 0));
        (binder.authorInfo = binder.getView(binder.authorInfo, R.id.view_reply_cell_author_info)).setTag(holder.itemView.getResources().getString(R.string.discussions_tab_teacher_tag));
        (binder.authorInfo = binder.getView(binder.authorInfo, R.id.view_reply_cell_author_info)).setTagVisible(comment.isUserTheTeacherOfThisCourse);

        // The reset below matters for rows whose saved flag is false, because onBindItemViewHolder
        // reapplies the saved flag after this method returns.
        ExpandableTextView contentText = binder.getView(binder.contentText, R.id.view_reply_cell_content_expandable_text_view);
        binder.contentText = contentText;
        // Reset the expansion state before binding the new text
        contentText.fullText = null;
        contentText.setShouldExpand(false);

        (binder.contentText = binder.getView(binder.contentText, R.id.view_reply_cell_content_expandable_text_view)).setText(comment.description);
        (binder.contentText = binder.getView(binder.contentText, R.id.view_reply_cell_content_expandable_text_view)).setOnExpandListener(new CommentViewHolderClickListener(holder, 1));
        (binder.timeAgoText = binder.getView(binder.timeAgoText, R.id.view_reply_cell_time_ago_text_view)).setText(DateTimeUtil.getTimeAgo(comment.createdAt));

        // The overflow menu is rebuilt on every bind with this row's comment captured.
        setupOverflowMenuButton(binder.menuButton = binder.getView(binder.menuButton, R.id.view_reply_cell_menu), holder, comment);

        (binder.divider = binder.getView(binder.divider, R.id.view_reply_cell_divider)).setVisibility(rowIndex == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Tints the overflow button and opens a report menu for the comment when clicked.
     */
    private void setupOverflowMenuButton(ImageButton menuButton, CommentViewHolder holder, Comment comment) {
        menuButton.setImageResource(R.drawable.icon_options_menu_overflow);
        // colorForeground is resolved from the button's own context, so the tint follows that
        // context's theme.
        int colorForeground = ContextExtensionsKt.resolveColorAttr(menuButton.getContext(), android.R.attr.colorForeground);
        menuButton.setImageTintList(ColorStateList.valueOf(colorForeground));

        // A new PopupMenu anchored to the button is created per bind, so its report item refers to
        // the comment bound last.
        PopupMenu menu = new PopupMenu(menuButton.getContext(), menuButton);
        String reportCommentTitle = menuButton.getContext().getString(R.string.report_content_menu_title);
        // A single item with id 0; the listener below reports only when id 0 is chosen.
        menu.getMenu().add(0, 0, 0, reportCommentTitle);
        // The report item reports the comment through the holder's report listener.
        menu.setOnMenuItemClickListener(item -> item.getItemId() == 0 && report(holder.dividerListener,
                new DiscussionViewModel.DiscussionOrCommentReportData("" + comment.id, "" + comment.user.uid, false)));
        // PopupMenuClickListener shows the menu whatever its mode.
        menuButton.setOnClickListener(new PopupMenuClickListener(menu, CommentViewHolder.MENU_MODE_COMMENT));
    }

    /**
     * Tints the overflow button and opens a report menu for the discussion when clicked.
     */
    private void setupOverflowMenuButton(ImageButton menuButton, DiscussionDetailsHeaderViewHolder holder, Discussion discussion) {
        menuButton.setImageResource(R.drawable.icon_options_menu_overflow);
        int colorForeground = ContextExtensionsKt.resolveColorAttr(menuButton.getContext(), android.R.attr.colorForeground);
        menuButton.setImageTintList(ColorStateList.valueOf(colorForeground));

        PopupMenu menu = new PopupMenu(menuButton.getContext(), menuButton);
        String reportDiscussionTitle = menuButton.getContext().getString(R.string.report_content_menu_title);
        menu.getMenu().add(0, 0, 0, reportDiscussionTitle);
        // The final true marks the report data as a discussion, where the comment version passes
        // false; both ids are converted to strings.
        menu.setOnMenuItemClickListener(item -> item.getItemId() == 0 && report(holder.pendingListener,
                new DiscussionViewModel.DiscussionOrCommentReportData("" + discussion.id, "" + discussion.author.uid, true)));
        menuButton.setOnClickListener(new PopupMenuClickListener(menu, 1));
    }

    /**
     * Always returns true, so the menu click counts as handled even without a listener; the menu
     * lambdas reach it through &&, so it runs only for item id 0.
     */
    private static boolean report(DiscussionDetailsCallback reportListener, DiscussionViewModel.DiscussionOrCommentReportData data) {
        if (reportListener != null) {
            reportListener.onResult(data);
        }
        return true;
    }

    /**
     * Fills the header from the discussion, then assigns the holder's listener fields at the end.
     * Listeners attached earlier in this method read those fields at click time, so the late
     * assignment still takes effect.
     */
    private void setupViews(Discussion discussion, DiscussionDetailsHeaderViewHolder headerViewHolder) {
        DiscussionDetailsHeaderViewHolder.ViewBinder binder = headerViewHolder.binder;

        Discussion disc = discussion;

        (binder.authorInfo = binder.getView(binder.authorInfo, R.id.view_discussion_details_header_discussion_author_info)).setUser(disc.author);
        (binder.authorInfo = binder.getView(binder.authorInfo, R.id.view_discussion_details_header_discussion_author_info)).setOnClickListener(v -> {
            if (headerViewHolder.adapterListener != null) {
                headerViewHolder.adapterListener.onResult(disc.author);
            }
        });
        (binder.authorInfo = binder.getView(binder.authorInfo, R.id.view_discussion_details_header_discussion_author_info)).setTag(headerViewHolder.itemView.getResources().getString(R.string.discussions_tab_teacher_tag));
        (binder.authorInfo = binder.getView(binder.authorInfo, R.id.view_discussion_details_header_discussion_author_info)).setTagVisible(disc.isAuthorTheTeacherOfThisCourse);
        (binder.descriptionText = binder.getView(binder.descriptionText, R.id.view_discussion_details_header_discussion_description_text_view)).setText(Html.fromHtml(disc.description).toString().trim());
        (binder.descriptionText = binder.getView(binder.descriptionText, R.id.view_discussion_details_header_discussion_description_text_view)).setOnExpandListener(new HeaderClickListener(headerViewHolder, 0));
        (binder.timeAgoText = binder.getView(binder.timeAgoText, R.id.view_discussion_details_header_discussion_time_ago_text_view)).setText(DateTimeUtil.getTimeAgo(disc.createdAt));

        Resources resources = headerViewHolder.itemView.getResources();
        // The count both picks the plural form and fills the format argument; e.g. in English 1
        // selects the "one" text and 5 the "other" text, each showing the number.
        String replyCount = resources.getQuantityString(R.plurals.discussions_tab_single_comment_thread_see_replies_button_text, disc.numberOfComments, disc.numberOfComments);

        (binder.repliesButtonText = binder.getView(binder.repliesButtonText, R.id.view_discussion_details_header_view_all_replies_button_text_view)).setText(replyCount);
        (binder.repliesButtonText = binder.getView(binder.repliesButtonText, R.id.view_discussion_details_header_view_all_replies_button_text_view)).setVisibility(headerViewHolder.showViewAllReplies ? View.VISIBLE : View.GONE);
        (binder.repliesButtonText = binder.getView(binder.repliesButtonText, R.id.view_discussion_details_header_view_all_replies_button_text_view)).setOnClickListener(new HeaderClickListener(headerViewHolder, 1));

        // The header menu reports through pendingListener, which is assigned from replyListener
        // below.
        setupOverflowMenuButton(binder.menuButton = binder.getView(binder.menuButton, R.id.view_discussion_details_header_menu), headerViewHolder, disc);

        // A new callback and click listener are created on every header bind.
        headerViewHolder.adapterListener = new DiscussionDetailsCallback(this, 3);
        // Mode 1 forwards the replies button click to clickHandler.
        headerViewHolder.adapterClickListener = new AdapterClickListener(this, 1);
        headerViewHolder.pendingListener = replyListener;
    }
    //endregion
}
