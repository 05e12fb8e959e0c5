/*
 * Shows a titled cloud of tags in a recycler, or an empty view when there are none, and relays tag
 * clicks and touches from its adapter to listeners set on this view. A tag click goes from the
 * adapter's own listener into notifyItemClick and then to onItemClickListener. bindTo(Block) sets
 * that listener to openBrowse, so the tag's "open_browse" actions run. Touches take the same route
 * into onItemTouchListener. Both listeners are read when an event happens, so they can be set
 * before or after the list is bound.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.cloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.featured_content_row.MultiItemRowView;
import com.solmerix.Solmerix.client.common.component.common.no_swipe_recycler_view.NoSwipeRecyclerView;
import com.solmerix.Solmerix.client.common.component.common.no_swipe_recycler_view.TagCloudLayoutManager;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.util.animation.BounceAnimationOnTouchListener;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.api.models.tags.BaseTag;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;

import java.util.Iterator;
import java.util.List;

public class TagCloud extends FrameLayout implements BlockView<Block<BaseTag>>, MultiItemRowView<BaseTag> {
    /**
     * Stays null until a setter runs; until then notifyItemClick ignores clicks and dispatchTouch
     * ignores touches.
     */
    private OnItemClickListener<BaseTag> onItemClickListener;
    private View.OnTouchListener onItemTouchListener;
    private TagCloud.ViewBinder viewBinder;

    public TagCloud(Context context) {
        this(context, (AttributeSet)null);
    }

    // Entry points used by the shared listener classes
    public static void openBrowse(View view, BaseTag baseTag) {
        runOpenBrowseAction(view, baseTag);
    }

    public static void performItemClick(TagCloud tagCloud, View view, BaseTag baseTag) {
        tagCloud.notifyItemClick(view, baseTag);
    }

    public static boolean performItemTouch(TagCloud tagCloud, View view, MotionEvent motionEvent) {
        return tagCloud.dispatchTouch(view, motionEvent);
    }

    /**
     * Runs every action on the tag whose id is "open_browse", not just the first, each with a
     * bundle built from that action's own data. Actions with other ids are skipped, and a tag with
     * no such action does nothing.
     */
    private static void runOpenBrowseAction(View view, BaseTag baseTag) {
        Iterator<? extends Action> iterator = baseTag.actions.iterator();

        while(iterator.hasNext()) {
            Action action = iterator.next();
            if (action.id.equals("open_browse")) {
                action.execute(view, AppLinkUtil.createBundleForDataArrayList(action.data));
            }
        }

    }

    private View inflateView() {
        return LayoutInflater.from(this.getContext()).inflate(R.layout.view_tag_cloud, this, true);
    }

    /**
     * Called from the three-argument constructor, so viewBinder is set before any setter or bindTo
     * can use it.
     */
    private void initialize() {
        View view = this.inflateView();
        this.viewBinder = new TagCloud.ViewBinder(view);
    }

    private void notifyItemClick(View view, BaseTag baseTag) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onItemClick(view, baseTag);
        }

    }

    /**
     * Returns false whatever the listener returns. This result goes back through the adapter to
     * the tag view, so the touch is not consumed and the view's click handling still runs.
     */
    private boolean dispatchTouch(View view, MotionEvent motionEvent) {
        if (this.onItemTouchListener != null) {
            this.onItemTouchListener.onTouch(view, motionEvent);
        }

        return false;
    }

    /**
     * An empty list shows only the empty view; any other
     * list shows only the recycler. A null list throws.
     */
    public void bindTo(List<? extends BaseTag> list) {
        View view = this.viewBinder.getEmptyView();
        int emptyVisibility;
        if (list.isEmpty()) {
            emptyVisibility = View.VISIBLE;
        } else {
            emptyVisibility = View.GONE;
        }

        view.setVisibility(emptyVisibility);
        view = this.viewBinder.getNoSwipeRecyclerView();
        int recyclerVisibility;
        if (!list.isEmpty()) {
            recyclerVisibility = View.VISIBLE;
        } else {
            recyclerVisibility = View.GONE;
        }

        view.setVisibility(recyclerVisibility);
        // A new layout manager and adapter are set on each non-empty bind. An empty list leaves
        // any earlier adapter in place but hidden. The adapter stores the given list itself.
        if (!list.isEmpty()) {
            this.viewBinder.getNoSwipeRecyclerView().setLayoutManager(new TagCloudLayoutManager());
            TagCloudAdapter tagCloudAdapter = new TagCloudAdapter(list);
            // These lambdas forward through this view's own listener fields, so each click reaches
            // whichever listener is set at the time of the click.
            tagCloudAdapter.setOnItemClickListener((v, tag) -> performItemClick(this, v, tag));
            tagCloudAdapter.setOnItemTouchListener((v, event) -> performItemTouch(this, v, event));
            this.viewBinder.getNoSwipeRecyclerView().setAdapter(tagCloudAdapter);
        }

    }

    @Override
    public void bindTo(Block<BaseTag> block) {
        this.setTitle(block.title);
        this.bindTo(block.items);
        // These are set after the list is bound. That order works because the adapter reaches
        // these fields only when an event occurs.
        this.setOnItemClickListener(TagCloud::openBrowse);
        this.setOnItemTouchListener(new BounceAnimationOnTouchListener());
    }

    public void setOnItemClickListener(OnItemClickListener<BaseTag> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemTouchListener(View.OnTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    public void setTitle(String title) {
        this.viewBinder.getTitleTextView().setText(title);
    }

    public void showActionButton(boolean show) {
    }

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        private View emptyView;
        private NoSwipeRecyclerView noSwipeRecyclerView;
        private TextView titleTextView;

        public ViewBinder(View view) {
            super(view);
        }

        /**
         * Each getter passes its cached field to getView and keeps the result in that field.
         */
        public View getEmptyView() {
            this.emptyView = this.getView(this.emptyView, R.id.view_profile_followed_skills_tag_cloud_empty_view);
            return this.emptyView;
        }

        public NoSwipeRecyclerView getNoSwipeRecyclerView() {
            this.noSwipeRecyclerView = this.getView(this.noSwipeRecyclerView, R.id.view_tag_cloud_no_swipe_recycler_view);
            return this.noSwipeRecyclerView;
        }

        public TextView getTitleTextView() {
            this.titleTextView = this.getView(this.titleTextView, R.id.view_profile_followed_skills_tag_cloud_title_text_view);
            return this.titleTextView;
        }
    }

    public TagCloud(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The other constructors chain into this one, so every instance inflates view_tag_cloud into
     * itself exactly once.
     */
    public TagCloud(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initialize();
    }
}
