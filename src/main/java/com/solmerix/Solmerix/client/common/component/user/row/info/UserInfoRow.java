/*
 * Row view that inflates a user info layout and fills its picture, full name and headline from a
 * User. It also shows an optional tag text and sends click listeners to an inner layout rather
 * than to the row itself. Child views are reached through the nested ViewBinder, each lookup being
 * stored back into its binder field.
 */
package com.solmerix.Solmerix.client.common.component.user.row.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.skillshareapi.api.models.user.User;
import com.solmerix.skillsharecore.utils.StringUtil;

public class UserInfoRow extends FrameLayout {

    public final ViewBinder binder;

    public UserInfoRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attached to this FrameLayout, so the row's only child is the inflated layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_user_info, this, true);
        binder = new ViewBinder(view);
    }

    // Views are looked up lazily and cached in these fields
    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        public ViewGroup layout;
        public ImageView profileImage;
        public TextView nameText;
        public TextView headlineText;
        public TextView tagText;

        public ViewBinder(View root) {
            super(root);
        }
    }

    public final void setTagVisible(boolean isVisible) {
        (binder.tagText = binder.getView(binder.tagText, R.id.view_tag_text_view)).setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        (binder.layout = binder.getView(binder.layout, R.id.view_user_info_layout)).setOnClickListener(onClickListener);
    }

    /**
     * This overloads View.setTag(Object) rather than overriding it: a call whose argument has
     * static type String lands here and sets the tag text, while a String passed as Object still
     * stores an ordinary view tag.
     */
    public void setTag(String tag) {
        (binder.tagText = binder.getView(binder.tagText, R.id.view_tag_text_view)).setText(tag);
    }

    public void setUser(User owner) {
        // A null owner leaves every view as it was, keeping whatever an earlier call showed.
        if (owner != null) {
            ImageUtils.loadImageIntoView(binder.profileImage = binder.getView(binder.profileImage, R.id.view_user_profile_image_view), owner.profilePictureUrl);

            (binder.nameText = binder.getView(binder.nameText, R.id.view_user_name_text_view)).setText(owner.getFullName());
            (binder.headlineText = binder.getView(binder.headlineText, R.id.view_user_headline_text_view)).setVisibility(StringUtil.isBlankOrNull(owner.headline) ? View.GONE : View.VISIBLE);
            (binder.headlineText = binder.getView(binder.headlineText, R.id.view_user_headline_text_view)).setText(owner.headline);
        }
    }

}
