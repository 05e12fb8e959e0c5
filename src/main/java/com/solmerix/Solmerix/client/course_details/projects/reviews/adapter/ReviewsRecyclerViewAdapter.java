/*
 * Shows a summary header followed by one row per review. Position 0 is the header, filled once in
 * onCreateViewHolder from the counts given to the constructor. Position n shows review n - 1.
 * Binding a row fills its views and installs ReviewActionListeners, which dispatch to
 * authorCallbacks and reportCallbacks. The owner registers those callbacks. The reviews list is
 * kept by reference, so items appended to it by the owner show up after a notify.
 */
package com.solmerix.Solmerix.client.course_details.projects.reviews.adapter;


import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.course_details.projects.reviews.view.ReviewsActivity;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.Solmerix.util.classextensions.ContextExtensionsKt;
import com.solmerix.skillshareapi.api.models.Review;
import com.solmerix.skillsharecore.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ReviewsRecyclerViewAdapter extends RecyclerView.Adapter<ReviewViewHolder> {
    /**
     * The same list object the constructor receives; it is not copied.
     */
    public final List<Review> reviews;
    public final LayoutInflater inflater;
    public final int reviewCount;
    /**
     * Used with reviewCount to derive the header's negative count and positive percentage.
     */
    public final int positiveCount;

    public final ArrayList<Callback> authorCallbacks = new ArrayList<>();
    public final ArrayList<Callback> reportCallbacks = new ArrayList<>();


    public ReviewsRecyclerViewAdapter(ReviewsActivity context, int reviewCount, int positiveCount, ArrayList<Review> reviews) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.reviewCount = reviewCount;
        this.positiveCount = positiveCount;
        this.reviews = reviews;
    }

    @Override
    public final int getItemCount() {
        // No header is shown without reviews: 0 reviews give 0 items, 3 reviews give 4.
        if (reviews.size() == 0) {
            return 0;
        }
        else { // Header + reviews > 0
            return 1 + reviews.size();
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull ReviewViewHolder holder, int position) {
        // The header needs no binding here because its text is set when it is created.
        if (position > 0) {
            // Moves past the header: position 1 shows review 0.
            final int decodePosition = position - 1;

            final Review review = reviews.get(decodePosition);

            // recommended icon
            holder.binder.recommendedIcon = holder.binder.getView(holder.binder.recommendedIcon,
                    R.id.view_reviews_row_cell_recommended_icon_image_view);
            // Only a value of exactly 1 counts as recommended; any other value gets the negative
            // icon.
            holder.binder.recommendedIcon.setImageResource(review.recommended == 1 ?
                    R.drawable.icon_review_positive : R.drawable.icon_review_negative);

            // user profile image
            holder.binder.profileImage = holder.binder.getView(holder.binder.profileImage,
                    R.id.view_user_profile_image_view);
            ImageUtils.loadImageIntoView(holder.binder.profileImage, review.author.smallProfilePictureUrl);

            // testimonial
            holder.binder.testimonial = holder.binder.getView(holder.binder.testimonial,
                    R.id.view_review_row_cell_testimonial_text_view);
            holder.binder.testimonial.setText(review.testimonial);

            // user name
            holder.binder.userName = holder.binder.getView(holder.binder.userName, R.id.view_user_name_text_view);
            holder.binder.userName.setText(review.author.fullname);

            // user headline
            holder.binder.headline = holder.binder.getView(holder.binder.headline, R.id.view_user_headline_text_view);
            // A blank or null headline hides the view, but the text is still set below.
            holder.binder.headline.setVisibility(
                    StringUtil.isBlankOrNull(review.author.headline) ? View.GONE : View.VISIBLE);
            holder.binder.headline = holder.binder.getView(holder.binder.headline, R.id.view_user_headline_text_view);
            holder.binder.headline.setText(review.author.headline);

            // reviewer info
            holder.binder.reviewerInfo = holder.binder.getView(holder.binder.reviewerInfo, R.id.view_reviewer_info);
            // Reads holder.authorClickListener when the click happens, so it uses the listener set
            // at the end of the latest bind rather than whatever is there now.
            holder.binder.reviewerInfo.setOnClickListener(v -> {
                if (holder.authorClickListener != null) {
                    holder.authorClickListener.onClick(v);
                }
            });

            // report content
            ImageButton menu = holder.binder.getView(holder.binder.menu, R.id.view_review_row_cell_menu);
            holder.binder.menu = menu;
            menu.setImageResource(R.drawable.icon_options_menu_overflow);
            menu.setImageTintList(ColorStateList.valueOf(ContextExtensionsKt.colorFromAttr(
                    menu.getContext(), android.R.attr.colorForeground)));
            // A new popup with a single item, id 0, is built on every bind.
            PopupMenu popup = new PopupMenu(menu.getContext(), menu);
            final String reportContentAction = menu.getContext().getString(R.string.report_content_menu_title);
            popup.getMenu().add(0, 0, 0, reportContentAction);
            final ImageButton menuButton = menu;
            // The report item passes the click on to the holder's report listener.
            popup.setOnMenuItemClickListener(item -> {
                // Any id other than 0 is left unhandled by returning false.
                if (item.getItemId() != 0) {
                    return false;
                }
                // reportClickListener is assigned at the end of this bind, before the button can
                // be tapped to show the popup.
                holder.reportClickListener.onClick(menuButton);
                return true;
            });
            menu = holder.binder.getView(holder.binder.menu, R.id.view_review_row_cell_menu);
            holder.binder.menu = menu;
            menu.setOnClickListener(v -> popup.show());

            // divider, hidden on the first review
            boolean showTopDivider = decodePosition != 0;
            // The null check lets a layout without a divider view still bind.
            View divider = holder.binder.getView(holder.binder.divider, R.id.view_review_cell_divider);
            holder.binder.divider = divider;
            if (divider != null) {
                divider = holder.binder.getView(divider, R.id.view_review_cell_divider);
                holder.binder.divider = divider;
                divider.setVisibility(showTopDivider ? View.VISIBLE : View.GONE);
            }

            // New listeners on each bind give a recycled holder the index of the review it now
            // shows.
            holder.authorClickListener = new ReviewActionListener(this, decodePosition, 0);
            holder.reportClickListener = new ReviewActionListener(this, decodePosition, 1);
        }
    }

    @NonNull
    @Override
    public final ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case ReviewViewHolder.VIEW_TYPE_HEADER:
                view = inflater.inflate(R.layout.reviews_info, parent, false);
                ReviewViewHolder holder = new ReviewViewHolder(view);
                // Every review that is not positive counts as negative, so 10 reviews with 7
                // positive show 3.
                final int negativeCount = reviewCount - positiveCount;
                // Float division, then truncation: 8 of 10 gives 80, 2 of 3 gives 66. A
                // reviewCount of 0 gives NaN, which the int cast turns into 0.
                final int positivePercent = (int)((float)positiveCount / (float)reviewCount * 100);

                TextView percent = view.findViewById(R.id.reviews_percent);
                // The percentage both picks the plural form and fills the format argument.
                percent.setText(view.getContext().getResources().getQuantityString(
                        R.plurals.lessons_tab_legacy_review_positive_review_percentage_plural,
                        positivePercent, positivePercent));
                TextView positive = view.findViewById(R.id.reviews_positive);
                positive.setText(String.valueOf(positiveCount));
                TextView negative = view.findViewById(R.id.reviews_negative);
                negative.setText(String.valueOf(negativeCount));
                return holder;
            default:
                // Every non-header type uses the review cell layout.
                view = inflater.inflate(R.layout.view_review_cell_with_divider, parent, false);
                return new ReviewViewHolder(view);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return ReviewViewHolder.VIEW_TYPE_HEADER;
        }

        // Every position after the header is a review row.
        return 1;
    }
}
