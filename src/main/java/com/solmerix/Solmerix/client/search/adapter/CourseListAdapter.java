package com.solmerix.Solmerix.client.search.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.CourseRowCallback;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.stitch.component.block.row.CourseRowView;
import com.solmerix.Solmerix.client.main.tabs.profile.profile.rows.common.adapter.CourseRowViewHolder;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewAdapter;
import com.solmerix.skillshareapi.api.models.Course;

import io.sentry.android.replay.capture.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each Course in the list as a course row. Every item uses the same view type and holder.
 */
public class CourseListAdapter extends PaginatableRecyclerViewAdapter {

    /**
     * Holds the caller's list itself, not a copy, so later changes to that list change the count
     * and rows shown.
     */
    public final List courses;
    public final b replayCapturer;

    public CourseListAdapter(
            ArrayList courses,
            b replayCapturer)
    {
        this.courses = courses;
        this.replayCapturer = replayCapturer;
    }

    @Override
    public final int getCount() {
        return this.courses.size();
    }

    @Override
    public final int getListItemViewType(int position) {
        // The layout id serves as the view type, and it is the same for every position.
        return R.layout.view_course_row_component;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {
        Context context = parent.getContext();
        CourseRowView rowView = new CourseRowView(context);

        return new CourseRowViewHolder(rowView, new CourseRowCallback(this, 0));
    }

    @Override
    public final void onBindItemView(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateItemViewHolder only ever creates CourseRowViewHolder.
        CourseRowViewHolder rowViewHolder = (CourseRowViewHolder) viewHolder;
        Course course = (Course) courses.get(position);
        CourseRowView rowView = rowViewHolder.rowView;

        // The play button is turned off on every bind, so a reused row never keeps an earlier
        // state.
        rowView.showPlayButton(false);
        rowView.setCourse(course);
        rowView.setOnItemClickListener(new b(rowViewHolder, 5));
    }

    public interface CourseClickedCallback {}
}
