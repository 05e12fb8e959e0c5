/*
 * Profile header view that inflates its own layout and offers setters for the name, headline,
 * vanity username and picture, plus binders that show follower and following counts and make them
 * open the matching user list. Each method reaches its child view through the nested ViewBinder
 * and stores the lookup result back into the binder field it passed in. The header starts hidden
 * with a placeholder avatar, and nothing in this class makes it visible again.
 */
package com.solmerix.Solmerix.client.common.component.user.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.util.NumberUtilKt;
import com.solmerix.skillsharecore.utils.StringUtil;

public class UserProfileHeader extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;
    public final ViewBinder binder;

    public UserProfileHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserProfileHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this FrameLayout, so the returned root is this view, and the
        // binder searches within it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.user_profile_header, this, true);
        this.binder = new ViewBinder(view);
        (binder.profilePic = binder.getView(binder.profilePic, R.id.profile_pic)).setImageResource(R.drawable.ic_avatar);
        // Hidden from construction until a caller sets the visibility itself.
        setVisibility(GONE);
    }

    // Views are looked up lazily and cached in these fields
    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        public ImageView profilePic;
        public TextView name;
        public TextView vanityUsername;
        public TextView headline;
        public TextView followersText;
        public TextView followingText;

        public ViewBinder(View root) {
            super(root);
        }
    }

    /**
     * TextUtils.isEmpty is true for null as well as "", so a missing headline hides the view; the
     * text is still set afterwards.
     */
    public void setHeadline(String headline) {
        (binder.headline = binder.getView(binder.headline, R.id.profile_headline)).setVisibility(TextUtils.isEmpty(headline) ? GONE : VISIBLE);
        (binder.headline = binder.getView(binder.headline, R.id.profile_headline)).setText(headline);
    }

    public void setName(String name) {
        (binder.name = binder.getView(binder.name, R.id.profile_name)).setText(name);
    }

    public void setProfilePicture(String url) {
        // Only null restores the placeholder avatar; any other string, including an empty one,
        // goes to ImageUtils to load.
        if (url == null) {
            (binder.profilePic = binder.getView(binder.profilePic, R.id.profile_pic)).setImageResource(R.drawable.ic_avatar);
        }
        else {
            ImageUtils.loadImageIntoView(binder.profilePic = binder.getView(binder.profilePic, R.id.profile_pic), url);
        }
    }

    /**
     * Hidden whenever StringUtil.isBlankOrNull reports true; the text is set either way.
     */
    public void setVanityUsername(String username) {
        (binder.vanityUsername = binder.getView(binder.vanityUsername, R.id.user_profile_header_vanity_username)).setVisibility(StringUtil.isBlankOrNull(username) ? View.GONE : View.VISIBLE);
        (binder.vanityUsername = binder.getView(binder.vanityUsername, R.id.user_profile_header_vanity_username)).setText(username);
    }

    public final void bindFollowers(int numberOfFollowers, int ownerId) {
        // The plural form is chosen from the raw count, while the shown number is the compact
        // formatted one, so a count of 1 selects the singular form in a language like English.
        String followersCountFormat = getResources().getQuantityString(R.plurals.profile_number_of_followers, numberOfFollowers, NumberUtilKt.formatCompactNumberDefault(numberOfFollowers));

        (binder.followersText = binder.getView(binder.followersText, R.id.settings_profile_followers_text)).setText(followersCountFormat);
        (binder.followersText = binder.getView(binder.followersText, R.id.settings_profile_followers_text)).setOnClickListener(new UserListClickListener(numberOfFollowers, ownerId, UserListClickListener.FOLLOWER_LIST));
    }

    public final void bindFollowing(int numberOfFollowing, int ownerId) {
        // Unlike followers, this uses one fixed string with a single format argument, so its
        // wording does not change with the count.
        String followingCountFormat = String.format(getResources().getString(R.string.profile_number_of_following), NumberUtilKt.formatCompactNumberDefault(numberOfFollowing));

        (binder.followingText = binder.getView(binder.followingText, R.id.settings_profile_following_text)).setText(followingCountFormat);
        (binder.followingText = binder.getView(binder.followingText, R.id.settings_profile_following_text)).setOnClickListener(new UserListClickListener(numberOfFollowing, ownerId, UserListClickListener.FOLLOWING_LIST));
    }

}
