package listeners;

import com.solmerix.Solmerix.client.course_details.projects.reviews.view.ReviewsActivity;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * The end of a reviews page request. Action 2: a page arrived; its reviews follow those shown and
 * an empty page ends the paging. Action 3: the request failed; the page stays to be asked again.
 */
public final class ReviewsLoadCallback implements Consumer<Object> {
    public final ReviewsActivity activity;
    public final int action;

    public ReviewsLoadCallback(ReviewsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object result) {
        if (action != 2) {
            return;
        }
        List<Object> page = (List<Object>) result;
        if (page.isEmpty()) {
            activity.hasMorePages = false;
            return;
        }
        int start = activity.reviews.size();
        activity.page++;
        activity.loadedCount += page.size();
        activity.reviews.addAll(page);
        // Position 0 is the summary header; it appears with the first reviews.
        if (start == 0) {
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.adapter.notifyItemRangeInserted(start + 1, page.size());
        }
    }
}
