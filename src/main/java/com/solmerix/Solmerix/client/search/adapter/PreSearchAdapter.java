/*
 * Shows three lists in one RecyclerView, in a fixed order: search history rows first, then tag
 * suggestions, then author suggestions. The constructor keeps the caller's three lists by
 * reference and puts them in sections; the setters refill those same lists, so sections always
 * sees the current contents. Each adapter position is mapped to a section by subtracting section
 * sizes in order. getItemViewType returns that section's row layout id, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it from the list at the index within
 * the section and wires the click callbacks. The mode field decides what tapping a history row
 * does.
 */
package com.solmerix.Solmerix.client.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.common.adapter.ViewHolder;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.SearchHistory;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.util.application.Callback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PreSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Read only when a history row is tapped: MODE_HISTORY sends the row to
     * historySelectedCallback, and MODE_SUGGESTIONS sends it to historyRemovedCallback.
     */
    public static final int MODE_SUGGESTIONS = 0;
    public static final int MODE_HISTORY = 1;

    /**
     * Lets lint reject setMode arguments other than the two constants; SOURCE retention keeps the
     * annotation out of the compiled class.
     */
    @IntDef({MODE_SUGGESTIONS, MODE_HISTORY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode { };


    /**
     * Each layout id doubles as the view type, and index i must match section i in sections: 0 is
     * history, 1 is tag and 2 is author. Reordering one without the other binds rows to the wrong
     * holder.
     */
    @LayoutRes
    private static final int[] ROW_LAYOUTS = {R.layout.view_search_history_row,
                                              R.layout.view_search_suggestion_row_tag,
                                              R.layout.view_search_suggestion_row_user};


    /**
     * Raw List because the three sections hold different element types; it only ever needs their
     * sizes.
     */
    private List<List> sections = new ArrayList<>();

    /**
     * Package-private and starts in history mode, so history taps select until setMode is called.
     */
    int mode = MODE_HISTORY;

    private List<SearchHistory> historyItems;
    private List<Tag> tagItems;
    private List<Author> authorItems;

    /**
     * Applies only to the row at adapter position 0, and only when that row is a history row,
     * which means history is not empty.
     */
    private boolean showResetHistory = false;

    Callback<SearchHistory> historySelectedCallback;
    private View.OnClickListener resetHistoryClickListener;
    Callback<Author> authorSelectedCallback;
    Callback<Tag> tagSelectedCallback;
    Callback<SearchHistory> historyRemovedCallback;

    /**
     * The three lists must be non-null and mutable, because the setters call clear and addAll on
     * them. The callbacks are not checked for null, so a null one throws only when its row is
     * tapped.
     */
    public PreSearchAdapter(List<SearchHistory> historyItems, List<Tag> tagItems, List<Author> authorItems,
                            Callback<SearchHistory> historySelectedCallback,
                            View.OnClickListener resetHistoryClickListener,
                            Callback<Author> authorSelectedCallback,
                            Callback<Tag> tagSelectedCallback,
                            Callback<SearchHistory> historyRemovedCallback) {
        this.historyItems = historyItems;
        this.tagItems = tagItems;
        this.authorItems = authorItems;
        this.historySelectedCallback = historySelectedCallback;
        this.resetHistoryClickListener = resetHistoryClickListener;
        this.authorSelectedCallback = authorSelectedCallback;
        this.tagSelectedCallback = tagSelectedCallback;
        this.historyRemovedCallback = historyRemovedCallback;

        // This order sets the section order that getItemViewType and ROW_LAYOUTS depend on.
        sections.add(this.historyItems);
        sections.add(this.tagItems);
        sections.add(this.authorItems);
    }

    public void setMode(@Mode int mode) {
        this.mode = mode;
    }

    public void setShowResetHistoryButton(boolean showResetHistory) {
        this.showResetHistory = showResetHistory;
    }

    /**
     * Clearing and refilling keeps the same list object that sections holds; assigning a new list
     * would leave sections counting the old one. If collection is historyItems itself, clear
     * empties it first and the result is an empty list.
     */
    public void setSearchHistoryCollection(List<SearchHistory> collection) {
        historyItems.clear();
        historyItems.addAll(collection);
    }

    public void setAuthorSuggestions(List<Author> suggestions) {
        authorItems.clear();
        authorItems.addAll(suggestions);
    }

    public void setTagSuggestions(List<Tag> suggestions) {
        tagItems.clear();
        tagItems.addAll(suggestions);
    }


    /**
     * Total of all section sizes; for example, 2 history, 3 tags and 1 author give 6 rows.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        for(List l : sections) {
            size += l.size();
        }
        return size;
    }

    /**
     * Walks the sections, subtracting each size that the position passes. With sizes 2, 3 and 1,
     * position 3 fails the history check (2 > 3 is false), so cumulativeSize becomes 2. It then
     * passes the tag check (3 > 1), which gives ROW_LAYOUTS[1]. Empty sections never match,
     * because 0 > a non-negative offset is false.
     */
    @Override
    public int getItemViewType(int position) {
        int cumulativeSize = 0;
        int i = 0;
        for(List section : sections) {
            if(section.size() > position - cumulativeSize) {
                return ROW_LAYOUTS[i];
            } else {
                cumulativeSize += section.size();
                i++;
            }
        }
        // Reached only for a position past the last row; onCreateViewHolder rejects this value
        // through its default case.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.layout.view_search_history_row: {
                // attachToRoot is false because RecyclerView attaches the row view itself.
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_history_row, parent, false);
                SearchHistoryRowViewHolder historyRowViewHolder = new SearchHistoryRowViewHolder(inflatedView);
                return historyRowViewHolder;
            }

            case R.layout.view_search_suggestion_row_user: {
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_suggestion_row_user, parent, false);
                AuthorSuggestionRowViewHolder authorSuggestionRow = new AuthorSuggestionRowViewHolder(inflatedView);
                return authorSuggestionRow;
            }

            case R.layout.view_search_suggestion_row_tag: {
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_suggestion_row_tag, parent, false);
                TagSuggestionRowViewHolder tagSuggestionRow = new TagSuggestionRowViewHolder(inflatedView);
                return tagSuggestionRow;
            }

            // Thrown for -1 or for any view type that is not one of the three layout ids.
            default: {
                throw new RuntimeException("Search History & Suggestion list out of sync with adapter!");
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Finds the index within the section using the same walk as getItemViewType. With sizes 2,
        // 3 and 1, position 5 passes history (5 > 1), then tags (3 > 2), and stops at authors with
        // dataPosition 0. The list is then chosen by holder type rather than by section, so this
        // relies on the view type having matched the section.
        int cumulativeSize = 0;
        int dataPosition = -1;

        for(List section : sections) {
            if(position - cumulativeSize > section.size() - 1) {
                cumulativeSize += section.size();
            } else {
                dataPosition = position - cumulativeSize;
                break;
            }
        }

        if(holder instanceof SearchHistoryRowViewHolder) {
            SearchHistoryRowViewHolder historyRowViewHolder = (SearchHistoryRowViewHolder) holder;
            SearchHistory searchHistory = historyItems.get(dataPosition);
            historyRowViewHolder.bindTo(searchHistory);
            // The lambda reads mode when the row is tapped, not when it is bound, so calling
            // setMode later changes what rows already on screen do.
            historyRowViewHolder.setRowClickListener(v -> (mode == MODE_HISTORY ? historySelectedCallback : historyRemovedCallback).onResult(searchHistory));

            // The else branch hides the button again, so a recycled holder that once sat at
            // position 0 does not keep a visible reset button.
            if(position == 0 && showResetHistory)
            {
                historyRowViewHolder.setResetHistoryClickListener(resetHistoryClickListener);
                historyRowViewHolder.showResetHistoryButton(true);
            } else {
                historyRowViewHolder.showResetHistoryButton(false);
            }
        }

        if(holder instanceof TagSuggestionRowViewHolder) {
            TagSuggestionRowViewHolder tagSuggestionRowViewHolder = (TagSuggestionRowViewHolder) holder;
            Tag tag = tagItems.get(dataPosition);
            tagSuggestionRowViewHolder.bindTo(tag);
            tagSuggestionRowViewHolder.setRowClickListener(v -> tagSelectedCallback.onResult(tag));
        }

        if(holder instanceof AuthorSuggestionRowViewHolder) {
            AuthorSuggestionRowViewHolder authorSuggestionRow = (AuthorSuggestionRowViewHolder) holder;
            Author author = authorItems.get(dataPosition);
            authorSuggestionRow.bindTo(author);
            authorSuggestionRow.setRowClickListener(v -> authorSelectedCallback.onResult(author));
        }
    }

    /**
     * Inner class, so every holder refers back to the adapter instance; it builds its binder once,
     * when the holder is created.
     */
    public class SearchHistoryRowViewHolder extends RecyclerView.ViewHolder implements ViewHolder<SearchHistory> {

        private HistoryRowBinder binder;

        public SearchHistoryRowViewHolder(View itemView) {
            super(itemView);
            binder = new HistoryRowBinder(itemView);
        }

        public void bindTo(SearchHistory data) {
            binder.getQueryTextView().setText(data.getQuery());
        }

        public void showResetHistoryButton(boolean show)
        {
            int visibility = show ? View.VISIBLE : View.GONE;
            binder.getResetHistoryFlatButton().setVisibility(visibility);
        }

        public void setResetHistoryClickListener(View.OnClickListener clickListener)
        {
            binder.getResetHistoryFlatButton().setOnClickListener(clickListener);
        }

        public void setRowClickListener(View.OnClickListener clickListener) {
            binder.getRootView().setOnClickListener(clickListener);
        }

        /**
         * Binding inner class that wraps the views associated to the search history recycler view item layout
         *  - wraps all the views for the search history recycler view item layout and
         *    provides only getters to make it farther the scope of the this view holder.
         *  - provides cached (lazy load) getters for the view.
         */
        final class HistoryRowBinder extends ViewBinder {

            private View rootView;

            public HistoryRowBinder(View view) {
                super(view);
                rootView = view;
            }

            public final View getRootView() {
                return rootView;

            }

            private TextView queryTextView;

            /**
             * @return associated {@link TextView} for view_search_history_row_query within view
             */
            public final TextView getQueryTextView(){
                // The result is stored in the field, and that field is passed back to getView on
                // the next call.
                return queryTextView = getView(queryTextView, R.id.view_search_history_row_query);
            }

            private TextView resetButton;

            public final TextView getResetHistoryFlatButton() {
                return resetButton = getView(resetButton, R.id.view_search_history_row_reset_button);
            }
        }
    }

    public class TagSuggestionRowViewHolder extends RecyclerView.ViewHolder implements ViewHolder<Tag> {

        private TagRowBinder binder;

        public TagSuggestionRowViewHolder(View itemView) {
            super(itemView);
            binder = new TagRowBinder(itemView);
        }

        public void bindTo(Tag data) {
            binder.getTagNameTextView().setText(data.name);
            // The tag_course_count format string receives the tag's follower count.
            binder.getTagCourseCountTextView().setText(Solmerix.getStaticResources().getString(R.string.tag_course_count, data.numFollowers));
        }

        public void setRowClickListener(View.OnClickListener clickListener) {
            binder.getRootView().setOnClickListener(clickListener);
        }

        /**
         * Binding inner class that wraps the views associated to the tag suggestion recycler view item layout
         *  - wraps all the views for the tag suggestion recycler view item layout and
         *    provides only getters to make it farther the scope of the this view holder.
         *  - provides getters for the view.
         */
        final class TagRowBinder extends ViewBinder {

            private View rootView;

            public TagRowBinder(View view) {
                super(view);
                rootView = view;
            }

            public final View getRootView() {
                return rootView;
            }

            private TextView nameTextView;

            public final TextView getTagNameTextView(){
                return nameTextView = getView(nameTextView, R.id.view_search_suggestion_row_tag_name);
            }

            private TextView courseCountTextView;

            public final TextView getTagCourseCountTextView() {
                return courseCountTextView = getView(courseCountTextView, R.id.view_search_suggestion_row_tag_course_count);
            }
        }
    }


    public class AuthorSuggestionRowViewHolder extends RecyclerView.ViewHolder implements ViewHolder<Author> {

        private AuthorRowBinder binder;

        public AuthorSuggestionRowViewHolder(View itemView) {
            super(itemView);
            binder = new AuthorRowBinder(itemView);
        }

        public void bindTo(Author data) {
            binder.getAuthorNameTextView().setText(data.fullname);
            // The follower count is formatted into the author_follow_count string resource through
            // the application-wide Resources.
            binder.getAuthorFollowerCountTextView().setText(Solmerix.getStaticResources().getString(R.string.author_follow_count, data.numberOfFollowers));
            ImageUtils.load(binder.getAuthorImage(), data.smallProfilePictureUrl);
        }

        public void setRowClickListener(View.OnClickListener clickListener) {
            binder.getRootView().setOnClickListener(clickListener);
        }

        /**
         * Binding inner class that wraps the views associated to the author suggestion recycler view item layout
         *  - wraps all the views for the author suggestion recycler view item layout and
         *    provides only getters to make it farther the scope of the this view holder.
         *  - provides cached (lazy load) getters for the view.
         */
        final class AuthorRowBinder extends ViewBinder {

            private View rootView;

            public AuthorRowBinder(View view) {
                super(view);
                rootView = view;
            }

            public final View getRootView() {
                return rootView;
            }

            private TextView followerCountTextView;

            public final TextView getAuthorFollowerCountTextView() {
                return followerCountTextView = getView(followerCountTextView, R.id.view_search_suggestion_row_user_follower_count);
            }

            private TextView nameTextView;

            public final TextView getAuthorNameTextView() {
                return nameTextView = getView(nameTextView, R.id.view_search_suggestion_row_user_name);
            }

            private ImageView imageView;

            public final ImageView getAuthorImage() {
                return imageView = getView(imageView, R.id.view_search_suggestion_row_user_image);
            }
        }
    }

}
