/*
 * Feeds a list of subscription plan benefits into a GridView: the grid asks for the count, creates
 * a new cell for each item and binds each cell by its position in the list. Binding looks up the
 * benefit's icon resource through a spool, which defaults to Stitch.spool(); a replacement set
 * with setSpool is used by any later bindView call.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.grid.subscription_plan_benefit;

import android.view.ViewGroup;

import com.solmerix.Solmerix.client.common.stitch.component.block.grid.common.GridView;
import com.solmerix.skillshareapi.stitch.SubscriptionPlanBenefit;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;
import com.solmerix.skillshareapi.stitch.spool.SpoolInterface;

import java.util.List;

/**
 * An adapter implementation for displaying a grid of Subscription Plan Benefits
 *
 */
public class SubscriptionPlanBenefitGridViewAdapter
        implements GridView.Adapter<SubscriptionPlanBenefitGridCellView> {

  private final List<SubscriptionPlanBenefit> subscriptionPlanBenefits;

  private SpoolInterface spool;

  public SubscriptionPlanBenefitGridViewAdapter(List<SubscriptionPlanBenefit> subscriptionPlanBenefits) {
    this.subscriptionPlanBenefits = subscriptionPlanBenefits;
    // The field is still null at this point, so the constructor always ends up with
    // Stitch.spool().
    spool = getInitializedSpool();
  }

  private SpoolInterface getInitializedSpool() {
    return spool == null ? Stitch.spool() : spool;
  }

  @Override
  public int getItemCount() {
    return subscriptionPlanBenefits.size();
  }

  @Override
  public void bindView(SubscriptionPlanBenefitGridCellView view, int position) {
    SubscriptionPlanBenefit benefit = subscriptionPlanBenefits.get(position);

    // A null icon id leaves the cell's icon as the layout gives it, while the description is still
    // set.
    Integer id = getInitializedSpool().getIcon(benefit.iconId);
    if (id != null) {
      view.setIcon(id);
    }

    view.setDescription(benefit.description);
  }

  @Override
  public SubscriptionPlanBenefitGridCellView createView(ViewGroup viewGroup) {
    return new SubscriptionPlanBenefitGridCellView(viewGroup.getContext());
  }

  /**
   * A setter method for changing the {@link SpoolInterface} associated with this adapter.
   */
  public void setSpool(SpoolInterface spool) {
    this.spool = spool;
  }
}
