/*
 * Shows a mutable list of Course rows in a paginatable RecyclerView, each row with title, teacher
 * name and small image, and reports a tapped row's course to a callback. The list given to the
 * constructor is kept and changed in place by setCourses, addCoursesToEnd and clearCourses, so the
 * caller and the adapter share one list object. The base class calls getCount,
 * getListItemViewType, onCreateItemViewHolder and onBindItemView, and the view type it passes
 * along is itself the layout resource to inflate.
 */
package com.solmerix.Solmerix.client.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewAdapter;

import java.util.List;

public class CourseListAdapter extends PaginatableRecyclerViewAdapter<CourseListAdapter.CourseRowViewHolder> {

    /**
     * Held by reference and mutated with clear and addAll, so the list passed in must be
     * modifiable and is shared with whoever created it.
     */
    public final List<Course> courses;
    public final Callback<Course> courseClickedCallback;

    public CourseListAdapter(
            List<Course> courses,
            Callback<Course> courseClickedCallback)
    {
        this.courses = courses;
        this.courseClickedCallback = courseClickedCallback;
    }

    public void setCourses(List<Course> newCourses) {
        courses.clear();
        courses.addAll(newCourses);
        notifyDataSetChanged();
    }

    public void addCoursesToEnd(List<Course> moreCourses) {
        // The size before appending is the first new position: with 10 courses and 5 more, the
        // range notified is 10 to 14, so existing rows are not rebound.
        int start = courses.size();
        courses.addAll(moreCourses);
        notifyItemRangeInserted(start, moreCourses.size());
    }

    public void clearCourses() {
        courses.clear();
        clear();
    }

    @Override
    public final int getCount() {
        return this.courses.size();
    }

    @Override
    public final int getListItemViewType(int position) {
        // Every position has the same type, and that value is the row layout id that
        // onCreateItemViewHolder inflates directly.
        return R.layout.view_search_result_row;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new CourseRowViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemViewType, parent, false));
    }

    @Override
    public final void onBindItemView(CourseRowViewHolder rowViewHolder, int position) {
        Course course = courses.get(position);

        rowViewHolder.title.setText(course.title);
        rowViewHolder.teacher.setText(course.getTeacherFullname());
        ImageUtils.load(rowViewHolder.image, course.imageSmall);
        // The listener is replaced on every bind, so a recycled row reports the course it
        // currently shows, not the one it showed before.
        rowViewHolder.itemView.setOnClickListener(v -> courseClickedCallback.onResult(course));
    }

    public static final class CourseRowViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView teacher;
        final ImageView image;

        CourseRowViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.view_search_result_row_title);
            teacher = view.findViewById(R.id.view_search_result_row_teacher);
            image = view.findViewById(R.id.view_search_result_row_image);
        }
    }

    public interface CourseClickedCallback {}
}
