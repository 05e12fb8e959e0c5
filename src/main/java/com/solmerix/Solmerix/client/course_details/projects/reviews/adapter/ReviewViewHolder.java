/*
 * Holds one inflated row, either the header or a review cell, with a ViewBinder whose view fields
 * the adapter fills lazily through getView as each view is first needed. It also keeps the two
 * ReviewActionListeners that each bind replaces.
 */
package com.solmerix.Solmerix.client.course_details.projects.reviews.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReviewViewHolder extends RecyclerView.ViewHolder {
    /**
     * Matches getItemViewType, which returns 0 only for adapter position 0.
     */
    public static final int VIEW_TYPE_HEADER = 0;

    /**
     * Null until the first bind, which is why the row's click handler checks it before use.
     */
    public ReviewActionListener authorClickListener;
    public ReviewActionListener reportClickListener;

    public final ViewBinder binder;

    public ReviewViewHolder(@NonNull View itemView) {
        super(itemView);
        binder = new ViewBinder(itemView);
    }

    /**
     * Its fields start null and are cached by the adapter after the first lookup.
     */
    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        public CircleImageView profileImage;
        public ImageView recommendedIcon;
        public TextView userName;
        public TextView testimonial;
        public TextView headline;
        public View reviewerInfo;
        public View divider;
        public ImageButton menu;

        public ViewBinder(View view) {
            super(view);
        }
    }
}
