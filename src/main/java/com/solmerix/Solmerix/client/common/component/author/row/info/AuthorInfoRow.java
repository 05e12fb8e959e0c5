/*
 * Row that shows one author's picture, full name, optional headline and an optional tag label. The
 * constructor inflates the layout into this frame and wraps it in an InfoRowViewBinder, which the
 * setters use to reach each child view. The tag's text and its visibility are set by separate
 * calls. Click listeners given to this row are attached to the inner parent layout.
 */
package com.solmerix.Solmerix.client.common.component.author.row.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.skillsharecore.utils.StringUtil;

public class AuthorInfoRow extends FrameLayout {
    private InfoRowViewBinder viewBinder;

    public AuthorInfoRow(Context context) {
        this(context, null, 0);
    }

    public AuthorInfoRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthorInfoRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_author_info, this, true);
        viewBinder = new InfoRowViewBinder(view);
    }

    public void setAuthor(Author author) {
        // A null author leaves whatever was shown before.
        if (author != null) {
            ImageUtils.load(viewBinder.getAuthorPictureImageView(), author.profilePictureUrl);
            viewBinder.getAuthorFullnameTextView().setText(author.getFullName());
            // An empty headline collapses with GONE, so the name takes its space.
            viewBinder.getAuthorHeadlineTextView().setVisibility(StringUtil.isEmpty(author.headline) ? View.GONE : View.VISIBLE);
            viewBinder.getAuthorHeadlineTextView().setText(author.headline);
        }
    }

    /**
     * This takes a String, so it overloads View.setTag(Object) rather than overriding it. A call
     * with a String argument sets the label text here and does not store a view tag.
     */
    public void setTag(final String tag) {
        viewBinder.getAuthorTagTextView().setText(tag);
    }

    public void showTag(final boolean shouldShow) {
        // GONE collapses the tag's space when it is hidden.
        viewBinder.getAuthorTagTextView().setVisibility(shouldShow ? VISIBLE : GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        viewBinder.getParentLayout().setOnClickListener(clickListener);
    }

    final class InfoRowViewBinder extends ViewBinder {
        private ViewGroup parentLayout;
        private ImageView authorPictureImageView;
        private TextView authorFullnameTextView;
        private TextView authorHeadlineTextView;
        private TextView authorTagTextView;

        public InfoRowViewBinder(View view) {
            super(view);
        }

        public final ViewGroup getParentLayout() {
            return parentLayout = getView(parentLayout, R.id.view_author_info_layout);
        }

        public final ImageView getAuthorPictureImageView() {
            return authorPictureImageView = getView(authorPictureImageView, R.id.view_author_profile_image_view);
        }

        public final TextView getAuthorFullnameTextView() {
            return authorFullnameTextView = getView(authorFullnameTextView, R.id.view_author_name_text_view);
        }

        public final TextView getAuthorHeadlineTextView() {
            return authorHeadlineTextView = getView(authorHeadlineTextView, R.id.view_author_headline_text_view);
        }

        public final TextView getAuthorTagTextView() {
            return authorTagTextView = getView(authorTagTextView, R.id.view_tag_text_view);
        }
    }
}
