/*
 * A single grid cell showing one benefit's icon and description, inflated from its own layout into
 * this FrameLayout. The grid adapter creates a fresh cell per item and fills it through setIcon
 * and setDescription. Those setters reach the child views through the inner ViewBinder, which
 * finds each view by its id in the inflated layout.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.grid.subscription_plan_benefit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.solmerix.Solmerix.R;

public class SubscriptionPlanBenefitGridCellView extends FrameLayout {
  private static final int LAYOUT = R.layout.view_subscription_plan_benefit_cell;

  private final ViewBinder viewBinder;

  public SubscriptionPlanBenefitGridCellView(Context context) {
    this(context, null);
  }

  public SubscriptionPlanBenefitGridCellView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SubscriptionPlanBenefitGridCellView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View view = inflateView(LAYOUT);
    viewBinder = new ViewBinder(view);
  }

  /**
   * Inflating with this view as the root and attaching it returns this view itself, so the
   * binder's lookups cover the whole cell layout.
   */
  private View inflateView(int layout) {
    return LayoutInflater
            .from(getContext())
            .inflate(layout, this, true);
  }

  public void setDescription(String description) {
    viewBinder.getDescriptionTextView().setText(description);
  }

  /**
   * Both overloads set the icon as the image view's background rather than its image source, so
   * any image source in the layout stays underneath.
   */
  public void setIcon(@DrawableRes int id) {
    viewBinder.getIconImageView().setBackgroundResource(id);
  }

  public void setIcon(Drawable drawable) {
    viewBinder.getIconImageView().setBackground(drawable);
  }

  public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
    private TextView  descriptionTextView;
    private ImageView iconImageView;

    public ViewBinder(View view) {
      super(view);
    }

    public TextView getDescriptionTextView() {
      // The found view is kept in the field, which is handed back to getView on each later call.
      return descriptionTextView = getView(descriptionTextView, R.id.view_subscription_plan_benefit_description_text_view);
    }

    public ImageView getIconImageView() {
      return iconImageView = getView(iconImageView, R.id.view_subscription_plan_benefit_icon_image_view);
    }
  }
}
