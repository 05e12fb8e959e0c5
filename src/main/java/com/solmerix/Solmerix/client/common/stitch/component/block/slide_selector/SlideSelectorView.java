/*
 * A horizontal, snapping carousel of subscription plans built from a Block, with an optional
 * disclaimer text. bindTo configures the RecyclerView, sets an adapter over the block's plans with
 * a callback that does nothing, and then applies the block's accessories. The decoration and snap
 * helper are guarded so that repeated binds do not stack them. SlideSelectorBinder resolves the
 * child views of the inflated layout.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.slide_selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.recyclerview.SpacedItemDecorator;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.skillshareapi.api.models.subscription.SubscriptionPlan;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;
import com.solmerix.skillsharecore.utils.CollectionUtil;

import java.util.List;

public class SlideSelectorView extends FrameLayout implements BlockView<Block<SubscriptionPlan>> {

    public SlideSelectorView(Context context) {
        this(context, null);
    }

    public SlideSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int selectedIndex = -1;

    public final SlideSelectorBinder binder;

    public SlideSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot set to true, inflate adds the layout's views to this FrameLayout and
        // returns this view. The binder therefore searches from here.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_slide_selector, this, true);
        binder = new SlideSelectorBinder(root);
    }

    @Override
    public void bindTo(Block<SubscriptionPlan> model) {
        // A new layout manager is set on every bind, replacing any earlier one.
        binder.getRecyclerView().setLayoutManager(
            new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The spacing decoration is added only once; without this check, each rebind would add the
        // spacing again.
        if (binder.getRecyclerView().getItemDecorationCount() == 0) {
            binder.getRecyclerView().addItemDecoration(new SpacedItemDecorator());
        }

        // A LinearSnapHelper installs itself as the fling listener, and attaching a second helper
        // while one is set throws IllegalStateException. This check lets rebinding skip that step.
        if (binder.getRecyclerView().getOnFlingListener() == null) {
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(binder.getRecyclerView());
        }

        // model.items is handed over directly. The adapter constructor pads that list in place
        // with nulls when it holds more than two plans.
        SubscriptionPlanRecyclerViewAdapter recyclerViewAdapter = new SubscriptionPlanRecyclerViewAdapter(model.items,
                                                                                                          subscriptionPlanAtPosition -> {
        });

        binder.getRecyclerView().setAdapter(recyclerViewAdapter);
        setAccessories(model.accessories);
    }

    private void setAccessories(List<Accessory> accessories) {
        if (!CollectionUtil.isEmpty(accessories)) {
            for (Accessory accessory : accessories) {
                if (accessory.isSupported()) {
                    // Unsupported accessories are skipped, and so are ids other than "disclaimer".
                    // A matching accessory makes the disclaimer visible and shows its title.
                    switch (accessory.id) {
                        case "disclaimer":{
                            binder.getDisclaimeTextView().setVisibility(VISIBLE);
                            binder.getDisclaimeTextView().setText(accessory.title);
                        }
                        break;
                    }
                }
            }
        }
    }

    public class SlideSelectorBinder extends ViewBinder {

        public SlideSelectorBinder(View root) {
            super(root);
        }

        public RecyclerView recyclerView;
        public RecyclerView getRecyclerView() {
            // Each getter passes its current field and a view id to ViewBinder.getView, then
            // stores the result back into that field.
            return recyclerView = getView(recyclerView, R.id.view_slide_selector_recycler_view);
        }

        public TextView disclaimeTextView;
        public TextView getDisclaimeTextView() {
            return disclaimeTextView = getView(disclaimeTextView, R.id.view_slide_selector_disclaimer_text_view);
        }

    }
}
