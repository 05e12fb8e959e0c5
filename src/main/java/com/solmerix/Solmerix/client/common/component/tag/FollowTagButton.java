/*
 * A follow button for tags that changes its label along with the base class's follow state, and
 * uses its own small icons and a transparent rounded background. The default labels are read once,
 * at class initialisation, from the application's static resources. Each instance can replace them
 * through the setters. setFollowing and setNotFollowing run the base behaviour first and then set
 * the matching label.
 */
package com.solmerix.Solmerix.client.common.component.tag;

import android.content.Context;
import android.util.AttributeSet;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.component.common.button.FollowButton;

public class FollowTagButton extends FollowButton {

    /**
     * These are static final, so they are resolved once, when the class is loaded, and every
     * instance starts from the same values.
     */
    private static final String followingText = Solmerix.getStaticResources().getString(R.string.following);
    private static final String notFollowingTitle = Solmerix.getStaticResources().getString(R.string.follow_skill_not_following_title);

    /**
     * Changing these through the setters does not update the visible text until setFollowing or
     * setNotFollowing is next called.
     */
    private String followText = followingText;
    private String unFollowText = notFollowingTitle;

    public FollowTagButton(Context context) {
        this(context, null);
    }

    public FollowTagButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowTagButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the super constructor, so it replaces any background that the base class or
        // the attributes applied.
        setBackgroundResource(R.drawable.widget_flat_button_transparent_rounded);
    }

    @Override
    public void setFollowing() {
        super.setFollowing();
        setText(getFollowText());
    }

    @Override
    public void setNotFollowing() {
        super.setNotFollowing();
        setText(getUnFollowText());
    }

    public String getFollowText() {
        return followText;
    }

    public void setFollowText(String followText) {
        this.followText = followText;
    }

    public String getUnFollowText() {
        return unFollowText;
    }

    public void setUnFollowText(String unFollowText) {
        this.unFollowText = unFollowText;
    }

    @Override
    public int getFollowIconDrawableId() {
        return R.drawable.icon_follow_small;
    }

    @Override
    public int getUnFollowIconDrawableId() {
        return R.drawable.icon_following_small;
    }
}
