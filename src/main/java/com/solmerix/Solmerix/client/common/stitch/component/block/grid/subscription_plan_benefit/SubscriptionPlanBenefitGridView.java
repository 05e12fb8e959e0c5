package com.solmerix.Solmerix.client.common.stitch.component.block.grid.subscription_plan_benefit;

import android.content.Context;
import android.util.AttributeSet;

import com.solmerix.Solmerix.client.common.stitch.component.block.grid.common.DefaultLayoutManager;
import com.solmerix.Solmerix.client.common.stitch.component.block.grid.common.GridView;
import com.solmerix.skillshareapi.stitch.SubscriptionPlanBenefit;
import com.solmerix.skillshareapi.stitch.component.block.Block;

/**
 * Displays Subscription Plan Benefits in a grid of multiple columns.
 */
public class SubscriptionPlanBenefitGridView extends GridView<SubscriptionPlanBenefit> {
  public SubscriptionPlanBenefitGridView(Context context) {
    this(context, null);
  }

  public SubscriptionPlanBenefitGridView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SubscriptionPlanBenefitGridView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The layout manager is set before the adapter because setAdapter throws without one. Each bind
   * replaces the rows of the previous one.
   */
  @Override
  public void bindTo(Block<SubscriptionPlanBenefit> model) {
    super.bindTo(model);
    setLayoutManager(new DefaultLayoutManager());
    setAdapter(new SubscriptionPlanBenefitGridViewAdapter(model.items));
  }
}
