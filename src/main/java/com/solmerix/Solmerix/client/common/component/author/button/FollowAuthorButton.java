/*
 * FollowButton variant with the toolbar button background. It returns white follow and following
 * icons in dark mode, which is the default, and grey ones in light mode; each mode setter flips
 * the flag and requests a redraw.
 */
package com.solmerix.Solmerix.client.common.component.author.button;

import android.content.Context;
import android.util.AttributeSet;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.button.FollowButton;

public class FollowAuthorButton extends FollowButton {

    /**
     * Field initializers run after super(...) returns, so a call to the icon getters from
     * FollowButton's constructor would still see false here.
     */
    private boolean darkMode = true;

    public FollowAuthorButton(Context context) {
        this(context, null);
    }

    public FollowAuthorButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowAuthorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundResource(R.drawable.toolbar_button_background);
    }

    @Override
    public int getFollowIconDrawableId() {
        return darkMode ? R.drawable.icon_follow_user_white : R.drawable.icon_follow_user_grey;
    }

    @Override
    public int getUnFollowIconDrawableId() {
        return darkMode ? R.drawable.icon_following_user_white : R.drawable.icon_following_user_grey;
    }

    public void setDarkMode() {
        this.darkMode = true;
        invalidate();
    }

    public void setLightMode() {
        this.darkMode = false;
        invalidate();
    }
}
