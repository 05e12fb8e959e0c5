/*
 * RecyclerView holder that pairs one course row view with the callback used to report interactions
 * on that row.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.rows.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.CourseRowCallback;

import com.solmerix.Solmerix.client.common.adapter.ViewHolder;
import com.solmerix.Solmerix.client.common.stitch.component.block.row.CourseRowView;
import com.solmerix.skillshareapi.api.models.Course;

public class CourseRowViewHolder extends RecyclerView.ViewHolder implements ViewHolder<Course> {

    public final CourseRowView courseRowView;
    public final CourseRowCallback callback;

    public CourseRowViewHolder(CourseRowView courseRowView, CourseRowCallback courseRowCallback) {
        // The row view becomes the holder's item view, so the same instance is both what
        // RecyclerView recycles and what courseRowView refers to.
        super(courseRowView);
        this.courseRowView = courseRowView;
        this.callback = courseRowCallback;
    }
}
