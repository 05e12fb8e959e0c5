/*
 * Supplies one tag view for each BaseTag in the stored list and forwards each tag's clicks and
 * touches to listeners set on the adapter. onBindTagViewHolder attaches a mode-0
 * SwitchClickListener that holds the row position and calls back into performItemClick. That
 * method looks up the tag by position and passes it to onItemClickListener. Touches go straight to
 * onItemTouchListener.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.cloud;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.no_swipe_recycler_view.NoSwipeRecyclerView;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.skillshareapi.api.models.tags.BaseTag;

import java.util.List;

public class TagCloudAdapter extends NoSwipeRecyclerView.Adapter<TagViewHolder> {
    private final List<? extends BaseTag> baseTags;
    private OnItemClickListener<BaseTag> onItemClickListener;
    private View.OnTouchListener onItemTouchListener;

    public TagCloudAdapter(List<? extends BaseTag> baseTags) {
        this.baseTags = baseTags;
    }

    // Entry points used by the shared listener classes
    public static boolean performItemTouch(TagCloudAdapter adapter, View view, MotionEvent motionEvent) {
        return adapter.dispatchTouch(view, motionEvent);
    }

    public static void performItemClick(TagCloudAdapter adapter, int position, View view) {
        adapter.notifyItemClick(position, view);
    }

    /**
     * With no listener set, the touch is reported as not handled.
     */
    private boolean dispatchTouch(View view, MotionEvent motionEvent) {
        return this.onItemTouchListener != null ? this.onItemTouchListener.onTouch(view, motionEvent) : false;
    }

    /**
     * The tag is looked up by the position captured at bind time, so the list must not shrink
     * without rebinding. When no listener is set, no lookup happens.
     */
    private void notifyItemClick(int position, View view) {
        if (this.onItemClickListener != null) {
            BaseTag baseTag = this.baseTags.get(position);
            this.onItemClickListener.onItemClick(view, baseTag);
        }

    }

    @Override
    public int getItemCount() {
        return this.baseTags.size();
    }

    @Override
    public void onBindTagViewHolder(TagViewHolder tagViewHolder, int position) {
        String title = this.baseTags.get(position).getTitle();
        tagViewHolder.bindTo(title);
        // The tag is clickable only when it has at least one action; a null action list and an
        // empty one both give false. Click and touch listeners are attached either way.
        boolean clickable = this.baseTags.get(position).actions != null && !this.baseTags.get(position).actions.isEmpty();
        tagViewHolder.setClickable(clickable);
        tagViewHolder.setOnTagClickListener(new SwitchClickListener(position, 0, this));
        tagViewHolder.setOnTagTouchListener((v, event) -> performItemTouch(this, v, event));
    }

    @Override
    public TagViewHolder onCreateTagViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so inflate returns the tag view itself rather than the parent.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_tag, viewGroup, false);
        return new TagViewHolder(inflate);
    }

    public void setOnItemClickListener(OnItemClickListener<BaseTag> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemTouchListener(View.OnTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }
}
