/*
 * Header view that shows a user's picture, name, vanity username, headline and follower and
 * following counts, starting hidden and appearing once the caller fills it in. The constructor
 * inflates the layout into this frame and hands it to a HeaderViewBinder, which the setters then
 * use to reach each child view. Every setter except setVanityUsername switches the whole header to
 * visible, so the header shows once the first of those is called. The two count setters also
 * attach click handlers that open the followers or following list screens for the given user id.
 */
package com.solmerix.Solmerix.client.common.component.author.header;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.button.FlatButton;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.client.main.tabs.profile.profile.user_lists.view.FollowersListActivity;
import com.solmerix.Solmerix.client.main.tabs.profile.profile.user_lists.view.FollowingListActivity;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.util.NumberUtilKt;
import com.solmerix.skillsharecore.utils.StringUtil;

public class AuthorProfileHeader extends FrameLayout {
    private HeaderViewBinder viewBinder;

    public AuthorProfileHeader(Context context) {
        this(context, null, 0);
    }

    public AuthorProfileHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthorProfileHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hidden until a setter supplies data, so an empty header never flashes on screen.
        setVisibility(View.GONE);
        // Passing true attaches the inflated layout to this frame, so the returned view is this
        // frame and the binder searches within it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.user_profile_header, this, true);
        viewBinder = new HeaderViewBinder(view);
    }


    /**
     * Sets the profile picture for the profile header
     * @param profilePicUrl The url for the profile pic
     */
    public void setProfilePicture(String profilePicUrl) {
        setVisibility(View.VISIBLE);
        // Only null gets the placeholder avatar; an empty string still goes to ImageUtils.load.
        if (profilePicUrl == null) {
            viewBinder.getProfilePicImageView().setImageResource(R.drawable.ic_avatar);
        } else {
            ImageUtils.load(viewBinder.getProfilePicImageView(), profilePicUrl);
        }
    }

    public void bindTo(Author author) {
    }


    /**
     * Sets the user's name
     * @param name The user's name
     */
    public void setName(String name) {
        setVisibility(View.VISIBLE);
        viewBinder.getNameTextView().setText(name);
    }

    public void setVanityUsername(final String vanityUsername) {
        // Leaves the header's own visibility unchanged, so calling only this setter won't reveal a
        // header that is still hidden. An empty value hides just this line.
        viewBinder.getVanityUsernameTextView().setVisibility(StringUtil.isEmpty(vanityUsername) ? View.GONE : View.VISIBLE);
        viewBinder.getVanityUsernameTextView().setText(vanityUsername);
    }

    public void setHeadline(String headline) {
        setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so either
        // collapses the headline with GONE and gives back its space.
        viewBinder.getHeadlineTextView().setVisibility(TextUtils.isEmpty(headline) ? View.GONE : View.VISIBLE);
        viewBinder.getHeadlineTextView().setText(headline);
    }

    public void setNumberOfFollowersForUsername(final int numberOfFollowers, final int userId) {
        setVisibility(View.VISIBLE);
        // The count is shortened by formatCompactNumberDefault and then followed by the fixed
        // English suffix, so the label is not drawn from string resources.
        String followersStr = NumberUtilKt.formatCompactNumberDefault(numberOfFollowers) + " Followers";
        viewBinder.getFollowersButton().setText(followersStr);
        // The lambda captures this call's count and user id; calling the setter again replaces the
        // listener, so the latest values are the ones passed to the list screen.
        viewBinder.getFollowersButton().setOnClickListener(view -> {
            Intent intent = FollowersListActivity.getLaunchIntent(view.getContext(), numberOfFollowers, userId);
            view.getContext().startActivity(intent);
        });
    }

    public void setNumberOfFollowingForUsername(final int numberOfFollowing, final int userId) {
        setVisibility(View.VISIBLE);
        // The label is the fixed prefix "Following " followed by the compact count.
        String followersStr = "Following " + NumberUtilKt.formatCompactNumberDefault(numberOfFollowing);
        viewBinder.getFollowingButton().setText(followersStr);
        viewBinder.getFollowingButton().setOnClickListener(view -> {
            Intent intent = FollowingListActivity.getLaunchIntent(view.getContext(), numberOfFollowing, userId);
            view.getContext().startActivity(intent);
        });
    }

    /**
     * Each getter passes its stored field and resource id to getView and writes the result back
     * into that field, so later calls hand in the stored view.
     */
    final class HeaderViewBinder extends ViewBinder {
        private ImageView profilePicImageView;
        private TextView nameTextView;
        private TextView vanityUsernameTextView;
        private TextView headlineTextView;
        private FlatButton followersButton;
        private FlatButton followingButton;

        public HeaderViewBinder(View view) {
            super(view);
        }

        public final ImageView getProfilePicImageView() {
            return profilePicImageView = getView(profilePicImageView, R.id.profile_pic);
        }

        public final TextView getNameTextView() {
            return nameTextView = getView(nameTextView, R.id.profile_name);
        }

        public final TextView getVanityUsernameTextView() {
            return vanityUsernameTextView = getView(vanityUsernameTextView, R.id.user_profile_header_vanity_username);
        }

        public final TextView getHeadlineTextView() {
            return headlineTextView = getView(headlineTextView, R.id.profile_headline);
        }

        public final FlatButton getFollowersButton() {
            return followersButton = getView(followersButton, R.id.settings_profile_followers_button);
        }

        public final FlatButton getFollowingButton() {
            return followingButton = getView(followingButton, R.id.settings_profile_following_button);
        }
    }
}
