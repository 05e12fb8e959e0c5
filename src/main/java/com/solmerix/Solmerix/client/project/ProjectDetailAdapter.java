/*
 * Builds the rows of a project's detail screen in a RecyclerView: a header image, an info row, one
 * row per content block (a paragraph or an image), and a like row at the end. The rows exist only
 * once contentState is nonzero; until then a single header row is shown. Row positions map to view
 * types through getItemCount and getItemViewType. onCreateViewHolder and onBindViewHolder then
 * switch on those same types. The info and like rows reuse two holders that are built once, so
 * updateLiked can rebind them directly. The other rows are inflated as needed.
 */
package com.solmerix.Solmerix.client.project;

import android.content.Context;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.skillshareapi.api.models.project.Project;

import java.util.ArrayList;

public class ProjectDetailAdapter extends RecyclerView.Adapter {



    /**
     * Each entry is a Pair whose first is an Integer view type (2 for a paragraph, 3 for an image)
     * and whose second is a String: HTML text for a paragraph, or an image URL for an image.
     */
    public final ArrayList contentBlocks;

    /**
     * Built once in the constructor and returned by onCreateViewHolder for types 1 and 4. This
     * lets updateLiked rebind the info and like rows without a lookup by position.
     */
    public final ProjectDetailHolder infoHolder;
    public final ProjectDetailHolder likeHolder;

    public Project project;

    public final LayoutInflater inflater;
    public String headerUrl;
    /**
     * 0 shows only the header row; any other value shows header, info, every block and the like
     * row.
     */
    public int contentState;
    public boolean liked = false;
    public boolean likeEnabled = true;



    public ProjectDetailAdapter(ProjectDetailActivity activity, String headerUrl) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.headerUrl = headerUrl;
        this.contentState = 0;
        contentBlocks = new ArrayList();
        infoHolder = new ProjectDetailHolder(inflater.inflate(R.layout.project_info, null, false));
        likeHolder = new ProjectDetailHolder(inflater.inflate(R.layout.project_like, null, false));
    }

    /**
     * With no project set yet, only the flag is stored; the like row reads it the next time it
     * binds.
     */
    public final void updateLiked(boolean liked) {
        this.liked = liked;
        if (project != null) {
            infoHolder.bindProject(project);
            likeHolder.bindLikes(project, liked);
        }
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        if (this.contentState == 0) {
            count += 1;
        } else {
            // The header, info and like rows add three; e.g. 4 blocks give 7 rows: 0 header, 1
            // info, 2 to 5 blocks, 6 like.
            count += this.contentBlocks.size() + 3;
        }
        return count;
    }

    @Override
    public final int getItemViewType(final int position) {
        int viewType;
        if (this.contentState == 0) {
            viewType = 0;
        } else if (position == this.getItemCount() - 1) {
            // The last row is always the like row, whatever the number of blocks.
            viewType = 4;
        } else {
            // Positions 0 and 1 use their own index as the type (header, info). Later positions
            // take the type of block position - 2.
            viewType = position;
            if (position > 1) {
                viewType = (Integer) ((Pair) this.contentBlocks.get(position - 2)).first;
            }
        }
        return viewType;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ProjectDetailHolder projectDetailHolder = (ProjectDetailHolder)viewHolder;
        final int itemViewType = projectDetailHolder.getItemViewType();
        if (itemViewType != 0) {
            if (itemViewType != 1) {
                switch (itemViewType) {
                    default: {
                        break;
                    }
                    case 4: {
                        // The like buttons follow likeEnabled on every bind, so changing the flag
                        // takes effect when this row is bound again.
                        projectDetailHolder.bindLikes(this.project, this.liked);
                        projectDetailHolder.likeButton.setEnabled(this.likeEnabled);
                        projectDetailHolder.likeButtonPressed.setEnabled(this.likeEnabled);
                        break;
                    }
                    case 3: {
                        // For an image block, the Pair's second string is loaded as the image URL.
                        ImageUtils.loadImageIntoView(projectDetailHolder.contentImage, (String) ((Pair) this.contentBlocks.get(position - 2)).second);
                        break;
                    }
                    case 2: {
                        // Html.fromHtml puts U+FFFC where an embedded object such as an img tag
                        // stood. Replacing it with a space keeps that placeholder out of the shown
                        // text.
                        projectDetailHolder.paragraphView.setText(Html.fromHtml((String) ((Pair) this.contentBlocks.get(position - 2)).second).toString().replace('\ufffc', ' '));
                        break;
                    }
                }
            }
            else {
                projectDetailHolder.bindProject(this.project);
            }
        }
        else {
            projectDetailHolder.headerImage = (ImageView) projectDetailHolder.itemView.findViewById(R.id.project_header);
            // The header image is already loaded when the holder is created. A non-null tag under
            // key Integer.MAX_VALUE on the view skips loading it again here.
            if (projectDetailHolder.headerImage.getTag(Integer.MAX_VALUE) != null) {
                return;
            }
            ImageUtils.loadImageIntoView(projectDetailHolder.headerImage, this.headerUrl);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        ProjectDetailHolder holder = null;
        // The view type picks the layout. Types 1 and 4 return the shared holders instead of
        // inflating a new view.
        switch (viewType) {
            case 4: {
                holder = this.likeHolder;
                break;
            }
            case 3: {
                holder = new ProjectDetailHolder(inflater.inflate(R.layout.project_image, viewGroup, false));
                break;
            }
            case 2: {
                holder = new ProjectDetailHolder(inflater.inflate(R.layout.project_paragraph, viewGroup, false));
                break;
            }
            case 1: {
                holder = this.infoHolder;
                break;
            }
            case 0: {
                View view = inflater.inflate(R.layout.project_header, viewGroup, false);
                holder = new ProjectDetailHolder(view);
                holder.headerImage = (ImageView) view.findViewById(R.id.project_header);
                ImageUtils.loadImageIntoView(holder.headerImage, this.headerUrl);
                break;
            }
        }
        return holder;
    }


    @Override
    public final void onViewRecycled(final RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
    }
}
