/*
 * Recycler adapter for the project carousel. It creates one ProjectCarouselCellView per holder. On
 * bind, it copies the adapter's click and touch listeners onto the holder and fills the cell from
 * the Project at that position. items must be assigned before the adapter is used, because
 * getCount and clear read it directly. ProjectCarouselView assigns an empty list when it builds
 * the adapter.
 */
package com.solmerix.Solmerix.client.common.component.project.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.client.common.adapter.ViewHolder;
import com.solmerix.Solmerix.client.common.component.common.button.TouchDispatchListener;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.util.view.recycler_view.PaginatableRecyclerViewAdapter;
import com.solmerix.skillshareapi.api.models.project.Project;

import java.util.ArrayList;

public class ProjectCarouselRecyclerViewAdapter extends PaginatableRecyclerViewAdapter {
    public ArrayList<Project> items;
    public OnItemClickListener onItemClickListener;
    public View.OnTouchListener onItemTouchListener;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The cell is built in code with null attributes and style 0, so it gets only what its own
        // constructor sets up.
        return new ProjectCarouselCellViewHolder(new ProjectCarouselCellView(parent.getContext(), null, 0));
    }

    @Override
    public final void onBindItemView(RecyclerView.ViewHolder viewHolder, int position) {
        ProjectCarouselCellViewHolder cellViewHolder = (ProjectCarouselCellViewHolder) viewHolder;

        // Listeners are copied onto the holder at bind time. If the adapter's fields change later,
        // a cell picks up the new listener only when it is bound again, because the click handler
        // reads the holder's copy.
        cellViewHolder.onItemClickListener = onItemClickListener;
        cellViewHolder.onItemTouchListener = onItemTouchListener;

        Project project = items.get(position);
        cellViewHolder.cellView.setFeaturedImageUrl(project.coverFull);
        cellViewHolder.cellView.setNumberOfLikes(String.valueOf(project.likes));
        cellViewHolder.cellView.setTitle(project.title);
        // Requires each project to return a non-null author.
        cellViewHolder.cellView.setAuthorName(project.getAuthor().fullname);
        // The lambda captures this position's project, so a click always reports the item bound
        // last to this cell.
        cellViewHolder.cellView.setOnClickListener(view -> {
            if (cellViewHolder.onItemClickListener != null) {
                cellViewHolder.onItemClickListener.onItemClick(view, project);
            }
        });
        // This goes through the cell's overridden setOnTouchListener, which wraps this listener a
        // second time with the cell.
        cellViewHolder.cellView.setOnTouchListener(new TouchDispatchListener(2, cellViewHolder, project));
    }

    @Override
    public final void clear() {
        super.clear();

        items.clear();
    }

    /**
     * Holder whose listener fields are refreshed from the adapter on each bind. cellView is the
     * same view passed to the RecyclerView.ViewHolder constructor.
     */
    public class ProjectCarouselCellViewHolder extends RecyclerView.ViewHolder implements ViewHolder<Project> {
        public OnItemClickListener onItemClickListener;
        public View.OnTouchListener onItemTouchListener;
        public final ProjectCarouselCellView cellView;

        public ProjectCarouselCellViewHolder(ProjectCarouselCellView cellView) {
            super(cellView);

            this.cellView = cellView;
        }

    }
}
