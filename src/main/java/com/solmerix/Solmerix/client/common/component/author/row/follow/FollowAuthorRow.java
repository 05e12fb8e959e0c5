/*
 * Row in an author list that shows an author's picture, full name and follower count, plus a
 * follow button whose look tracks the follow state. The constructor inflates the row layout and
 * wraps it in a RowViewBinder, through which every setter reaches the child views. setAuthor fills
 * in the content and attaches click handlers for the whole row and for the follow button, both
 * built from this row and that author. The two listener fields are filled in separately by their
 * setters and are not attached to any view in this class.
 */
package com.solmerix.Solmerix.client.common.component.author.row.follow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.button.FlatButton;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.util.NumberUtilKt;

public class FollowAuthorRow extends FrameLayout implements FollowAuthorRowView {
    private RowViewBinder viewBinder;
    /**
     * Package-private and only stored here; it is set by setOnAuthorClickListener and is not
     * attached to a view in this class.
     */
    OnItemClickListener<Author> authorClickListener;
    OnItemClickListener<Author> followClickListener;

    public FollowAuthorRow(Context context) {
        this(context, null, 0);
    }

    public FollowAuthorRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowAuthorRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_follow_author_row, this, true);
        viewBinder = new RowViewBinder(view);
    }

    @Override
    public void setAuthor(Author author) {
        // A null author leaves the row untouched, so text and handlers from a previously bound
        // author stay in place.
        if (author != null) {
            ImageUtils.load(viewBinder.getAuthorPictureImageView(), author.profilePictureUrl);
            viewBinder.getAuthorFullnameTextView().setText(author.getFullName());
            // The count is grouped by formatGroupedNumber and then placed into a string resource,
            // so the wording comes from resources.
            String numFollowersStr = NumberUtilKt.formatGroupedNumber(author.numberOfFollowers);
            viewBinder.getNumberOfFollowersTextView().setText(getResources().getString(R.string.follow_author_row_num_followers_message, numFollowersStr));

            // New handler objects are created on each call, tied to this row and the current
            // author, replacing any set for an earlier author.
            viewBinder.getParentLayout().setOnClickListener(new AuthorRowClickListener(this, author));
            viewBinder.getFollowButton().setOnClickListener(new FollowButtonClickListener(this, author));
        }
    }

    @Override
    public void setIsFollowing(final boolean isFollowing) {
        viewBinder.getFollowButton().setText(getResources().getString(isFollowing ? R.string.following : R.string.follow));
        viewBinder.getFollowButton().setSelected(isFollowing);
        viewBinder.getFollowButton().setBackgroundResource(isFollowing ? R.drawable.widget_flat_button_turquoise_oval_selected : R.drawable.widget_flat_button_turquoise_oval_unselected);
        // A fresh drawable is loaded on each call and given fixed 24 by 24 pixel bounds.
        // setCompoundDrawables needs those bounds set beforehand, or the icon would not be drawn.
        Drawable icon = getResources().getDrawable(R.drawable.icon_plus);
        icon.setBounds(0, 0, 24, 24);
        // The plus icon sits left of the text only in the not-following state; when following, no
        // left icon is shown.
        viewBinder.getFollowButton().setCompoundDrawables(isFollowing ? null: icon, null, null, null);
    }

    @Override
    public void setOnAuthorClickListener(final OnItemClickListener<Author> clickListener) {
        this.authorClickListener = clickListener;
    }

    @Override
    public void showFollowAuthorButton(final boolean shouldShow) {
        // INVISIBLE rather than GONE keeps the button's space, so the name and count don't shift
        // when the button is hidden.
        viewBinder.getFollowButton().setVisibility(shouldShow ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setOnFollowAuthorClickListener(final OnItemClickListener<Author> followClickListener) {
        this.followClickListener = followClickListener;
    }

    final class RowViewBinder extends ViewBinder {
        private View parentLayout;
        private ImageView authorPictureImageView;
        private TextView authorFullnameTextView;
        private TextView numberOfFollowersTextView;
        private FlatButton followButton;

        public RowViewBinder(View view) {
            super(view);
        }

        public final View getParentLayout() {
            return parentLayout = getView(parentLayout, R.id.view_follow_author_row_parent_layout);
        }

        public final ImageView getAuthorPictureImageView() {
            return authorPictureImageView = getView(authorPictureImageView, R.id.view_follow_author_row_profile_image_view);
        }

        public final TextView getAuthorFullnameTextView() {
            return authorFullnameTextView = getView(authorFullnameTextView, R.id.view_follow_author_row_author_name_text_view);
        }

        public final TextView getNumberOfFollowersTextView() {
            return numberOfFollowersTextView = getView(numberOfFollowersTextView, R.id.view_follow_author_row_num_followers_text_view);
        }

        public final FlatButton getFollowButton() {
            return followButton = getView(followButton, R.id.view_follow_author_row_follow_button);
        }
    }
}
