/*
 * FollowButton variant that gives itself a toolbar button background and overrides both icon
 * drawable id getters to choose between white and default follow icons.
 */
package com.solmerix.Solmerix.client.common.component.user.button;

import android.content.Context;
import android.util.AttributeSet;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.button.FollowButton;

public class FollowAuthorButton extends FollowButton {

    public final boolean useWhiteIcons;

    public FollowAuthorButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowAuthorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after the super constructor returns, so from then on both getters return the white
        // drawables; the default drawables are chosen only if a getter runs before this line.
        useWhiteIcons = true;
        setBackgroundResource(R.drawable.toolbar_button_background);
    }

    @Override
    public int getFollowIconDrawableId() {
        return useWhiteIcons ? R.drawable.icon_follow_user_white : R.drawable.ic_follow_user;
    }

    @Override
    public int getUnFollowIconDrawableId() {
        return useWhiteIcons ? R.drawable.icon_following_user_white : R.drawable.ic_following_user;
    }

}
