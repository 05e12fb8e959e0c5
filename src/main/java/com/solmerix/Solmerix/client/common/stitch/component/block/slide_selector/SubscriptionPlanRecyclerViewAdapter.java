/*
 * A RecyclerView adapter that renders subscription plans as selectable cells. Each cell shows the
 * plan's name, its price with a currency symbol, a fixed per-month label, its description and a
 * popular tag. The constructor pads the shared plan list, and null entries bind to invisible
 * cells. A plan whose isDefault is set is reported through the callback on every bind, and so is a
 * tapped cell. Both are reported as a SubscriptionPlanAtPoisition that carries the plan's position
 * in the padded list, and the cell's content layout is marked selected.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.slide_selector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;
import com.solmerix.Solmerix.core_library.data_source.subscription.SubscriptionPlanCurrencyMap;
import com.solmerix.Solmerix.util.application.Callback;
import com.solmerix.skillshareapi.api.models.subscription.SubscriptionPlan;
import com.solmerix.skillsharecore.utils.StringUtil;

import java.util.List;

import me.grantland.widget.AutofitHelper;

public class SubscriptionPlanRecyclerViewAdapter extends RecyclerView.Adapter<SubscriptionPlanRecyclerViewAdapter.ViewHolder> {

    /**
     * A copy of a plan paired with its adapter position. Equality includes the position, so the
     * same plan at two positions compares unequal.
     */
    public class SubscriptionPlanAtPoisition extends SubscriptionPlan {
        public int position;

        private SubscriptionPlanAtPoisition(SubscriptionPlan subscriptionPlan, int position) {
            // Only the fields listed below are copied. Any other field of SubscriptionPlan keeps
            // its default value in the copy.
            this.billingPeriod = subscriptionPlan.billingPeriod;
            this.position = position;
            this.isDefault = subscriptionPlan.isDefault;
            this.description = subscriptionPlan.description;
            this.name = subscriptionPlan.name;
            this.planId = subscriptionPlan.planId;
            this.price = subscriptionPlan.price;
            this.isPopular = subscriptionPlan.isPopular;
            this.sku = subscriptionPlan.sku;
            this.actions = subscriptionPlan.actions;

        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof SubscriptionPlanAtPoisition)) {
                return false;
            }
            // The base fields are compared by SubscriptionPlan.equals, and the position is
            // compared after that.
            if (!super.equals(o)) {
                return false;
            }
            SubscriptionPlanAtPoisition that = (SubscriptionPlanAtPoisition) o;
            return position == that.position;
        }

        @Override
        public int hashCode() {
            return (super.hashCode() * 31) + position;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements com.solmerix.Solmerix.client.common.adapter.ViewHolder<SubscriptionPlan> {
        public final static int VIEW_TYPE = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            this.binder = new SubscriptionPlanCellBinder(itemView);
        }

        @Override
        public void bindTo(final SubscriptionPlan subscriptionPlan) {
            if (subscriptionPlan == null) {
                // Null entries are padding cells. INVISIBLE keeps the cell's space in the layout,
                // unlike GONE.
                binder.getCellLayout().setVisibility(View.INVISIBLE);
            } else {
                binder.getNameTextView().setText(subscriptionPlan.name);

                // The currency is looked up by the plan's sku. Its text representation is used
                // both as the price prefix and as the replacement for "$" in the description.
                final SubscriptionPlanCurrencyMap.Currency currency = SubscriptionPlanCurrencyMap.INSTANCE
                        .getItems()
                        .get(subscriptionPlan.sku);

                final String symbolString = currency.getTextRepresentation();

                binder.getDisplayPaymentPeriodTextView()
                        .setVisibility(new StringUtil().isEmpty("mo") ? View.GONE : View.VISIBLE);
                // The label is always the fixed text "/mo", whatever the plan's billingPeriod is.
                binder.getDisplayPaymentPeriodTextView().setText(new StringBuilder().append("/")
                                                                         .append("mo")
                                                                         .toString());

                // The price is appended after the symbol in its string form. For example, the
                // symbol "€" and a price of 9.99 give "€9.99".
                final String priceString = new StringBuilder().append(symbolString)
                        .append(subscriptionPlan.price)
                        .toString();

                binder.getPriceTextView().setText(priceString);

                // Every "$" is replaced literally. For example, "Save $20" with "€" becomes "Save
                // €20".
                final String descriptionString = subscriptionPlan.description.replace("$", symbolString);

                binder.getDescriptionTextView().setText(descriptionString);

                setPopular(subscriptionPlan.isPopular());
            }
        }

        public void setOnClickListener(View.OnClickListener listener) {
            // The whole cell layout is clickable, and the listener receives null rather than the
            // clicked view.
            binder.getCellLayout().setOnClickListener(v -> listener.onClick(null));
        }

        public void setPopular(boolean popular) {
            binder.getTagTextView().setVisibility(popular ? View.VISIBLE : View.GONE);
        }

        public void setSelected(final boolean selected) {
            // The selection is shown through the content layout's selected state, not through the
            // cell layout.
            binder.getContentLayout().setSelected(selected);
        }

        public final SubscriptionPlanCellBinder binder;

        public class SubscriptionPlanCellBinder extends ViewBinder {
            public ViewGroup getCellLayout() {
                return cellLayout = getView(cellLayout, R.id.view_subscription_plan_slide_selector_cell_layout);
            }

            public ViewGroup cellLayout;

            public ViewGroup getContentLayout() {
                return contentLayout = getView(contentLayout, R.id.view_subscription_plan_slide_selector_cell_contents_layout);
            }

            public ViewGroup contentLayout;

            public TextView getNameTextView() {
                return nameTextView = getView(nameTextView, R.id.view_subscription_plan_slide_selector_cell_name_text_view);
            }

            public TextView nameTextView;

            public TextView getDisplayPaymentPeriodTextView() {
                return displayPaymentPeriodTextView = getView(displayPaymentPeriodTextView, R.id.view_subscription_plan_slide_selector_cell_payment_period_text_view);
            }

            public TextView displayPaymentPeriodTextView;

            public TextView getPriceTextView() {
                return priceTextView = getView(priceTextView, R.id.view_subscription_plan_slide_selector_cell_price_text_view);
            }

            public TextView priceTextView;

            public TextView getDescriptionTextView() {
                return descriptionTextView = getView(descriptionTextView, R.id.view_subscription_plan_slide_selector_cell_description_text_view);
            }

            public TextView descriptionTextView;


            public View getTagTextView() {
                return tagTextView = getView(tagTextView, R.id.view_subscription_plan_slide_selector_cell_tag_text_view);
            }

            public View tagTextView;

            public SubscriptionPlanCellBinder(View root) {
                super(root);

                // AutofitHelper shrinks the text size to fit the view's width, so long prices and
                // descriptions stay on screen.
                AutofitHelper.create(getPriceTextView());
                AutofitHelper.create(getDescriptionTextView());
            }
        }
    }

    /**
     * This is the caller's own list, not a copy, so the padding added below is visible to the
     * caller too.
     */
    public final List<SubscriptionPlan> plans;
    public final Callback<SubscriptionPlanAtPoisition> callback;

    public SubscriptionPlanRecyclerViewAdapter(final List<SubscriptionPlan> planes,
                                        final Callback<SubscriptionPlanAtPoisition> subscriptionPlanAtPositionCallback) {

        this.plans = planes;
        // pad with empty cells on both ends so the first and last plans can be snapped to the center
        if (planes.size() > 2) {
            // The list is changed in place, so it must be mutable when it holds more than two
            // plans. For example, three plans become five entries, with the first plan at position
            // 1. Two or fewer plans are left untouched.
            planes.add(0, null);
            planes.add(null);
        }

        this.callback = subscriptionPlanAtPositionCallback;
    }

    @Override
    public int getItemCount() {
        // The count includes the padding entries.
        return plans.size();
    }

    public void setItemAtPositionSelected(final int position, boolean selected) {
        // The position indexes the padded list and must point to a non-null plan. The change lands
        // on the shared plan object, which onBindViewHolder reads on its next bind.
        plans.get(position).isDefault = selected;
    }

    public void setSubscriptionPlanHolderAtPositionSelected(final SubscriptionPlan plan, final ViewHolder holder, final int position, boolean selected) {
        // Only a selection fires the callback. The copy's isDefault is set true, while the
        // original plan is left as it was.
        if (selected) {
            SubscriptionPlanAtPoisition subscriptionPlanAtPoisition = new SubscriptionPlanAtPoisition(plan, position);
            subscriptionPlanAtPoisition.isDefault = selected;

            callback.onCallback(subscriptionPlanAtPoisition);
        }
        // The holder's state is updated for both true and false.
        holder.setSelected(selected);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SubscriptionPlan plan = plans.get(position);

        holder.bindTo(plan);

        if (plan != null) {
            // A default plan fires the callback again each time it is bound, for example when it
            // scrolls back into view.
            setSubscriptionPlanHolderAtPositionSelected(plan, holder, position, plan.isDefault);

            holder.setOnClickListener(v -> {
                // The position is captured at bind time. A tap always selects and never deselects,
                // and other cells are not changed.
                setSubscriptionPlanHolderAtPositionSelected(plan, holder, position, true);
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // One layout serves every entry, including the null padding entries.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_subscription_plan_slide_selector_cell, parent, false));
    }
}
