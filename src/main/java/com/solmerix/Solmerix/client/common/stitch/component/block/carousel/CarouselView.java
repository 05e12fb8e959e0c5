/*
 * Renders a titled horizontal carousel block. The constructors inflate the carousel layout into
 * this frame, keep its child views in a ViewBinder and attach the adapter that a subclass creates.
 * The subclass supplies that adapter and the item binding, and this class passes item click and
 * touch listeners on to the adapter. When the block carries a see-all link button accessory, the
 * header shows a row action button, and tapping the header opens that accessory's app link.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.carousel;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.browse.FilterableStitchActivity;
import com.solmerix.Solmerix.client.common.component.common.featured_content_row.MultiItemRowViewWithRowActionButton;
import com.solmerix.Solmerix.client.common.recyclerview.SpacedItemDecorator;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.accessory.ButtonAccessory;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;

import java.util.List;

public abstract class CarouselView<T>
    extends FrameLayout
    implements BlockView<Block<T>>, MultiItemRowViewWithRowActionButton<T> {

  /**
   * Looks up the carousel's child views by id; each getter hands its field to getView and stores
   * what comes back in that same field.
   */
  public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {

    private RecyclerView carouselRecyclerView;
    private ViewGroup headerLayout;
    private TextView rowActionButtonTextView;
    private TextView titleTextView;

    public ViewBinder(View view) {
      super(view);
    }

    public RecyclerView getCarouselRecyclerView() {
      return this.carouselRecyclerView =
          getView(this.carouselRecyclerView, R.id.view_carousel_horizontal_recycler_view);
    }

    public ViewGroup getHeaderLayout() {
      return this.headerLayout =
          getView(this.headerLayout, R.id.view_carousel_component_header_layout);
    }

    public TextView getRowActionButtonTextView() {
      return this.rowActionButtonTextView =
          getView(this.rowActionButtonTextView, R.id.view_carousel_see_all_button);
    }

    public TextView getTitleTextView() {
      return this.titleTextView
          = getView(this.titleTextView, R.id.view_carousel_title_text_view);
    }
  }

  /**
   * Assigned in setupViews, which the three-argument constructor calls and the other constructors
   * reach through it.
   */
  protected CarouselView<T>.ViewBinder viewBinder;
  public static final int LAYOUT = R.layout.view_carousel_component;

  public CarouselView(@NonNull Context context) {
    this(context, null, 0);
  }

  public CarouselView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CarouselView(@NonNull Context context, @Nullable AttributeSet attrs,
                      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Runs inside the superclass constructor chain, so subclass overrides such as
    // createCarouselAdapter execute before the subclass's own field initializers.
    setupViews();
  }

  public abstract void bindTo(List<? extends T> items);

  /**
   * For each accessory of type link_button with id see_all, shows the row action button, sets its
   * text to the accessory title and makes a header tap open that accessory. Accessories with a
   * null type are skipped.
   */
  public void bindAccessoriesForBlock(Block<T> block) {
    List<Accessory> accessories = block.accessories;
    if (accessories != null && !accessories.isEmpty()) {
      for (Accessory accessory : block.accessories) {
        if (accessory.type != null) {
          // If several accessories match, the last one's title and click listener win, because
          // each match overwrites the one before.
          if (accessory.type.equals("link_button") && accessory.id.equals("see_all")) {
            showRowActionButton(true);
            setRowActionButtonText(accessory.title);
            setOnRowActionButtonClickListener(v -> handleAccessoryClick(accessory, block, v));
          }
        }
      }
    }
  }

  /**
   * Removes the item click listener and hides the row action button, which also makes the header
   * neither clickable nor focusable.
   */
  public void clear() {
    setOnItemClickListener(null);
    showRowActionButton(false);
  }

  public abstract CourseCarouselRecyclerViewAdapter getCarouselRecyclerViewAdapter();

  public CarouselView<T>.ViewBinder getViewBinder() {
    return this.viewBinder;
  }

  public View inflateView() {
    return LayoutInflater.from(getContext()).inflate(LAYOUT, this, true);
  }

  public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
    // The raw cast lets the T-typed listener reach the Course-typed adapter setter.
    getCarouselRecyclerViewAdapter().setOnItemClickListener((OnItemClickListener) onItemClickListener);
  }

  public void setOnItemTouchListener(View.OnTouchListener onItemTouchListener) {
    getCarouselRecyclerViewAdapter().setOnItemTouchListener(onItemTouchListener);
  }

  /**
   * The listener goes on the whole header layout rather than on the button text, so a tap anywhere
   * in the header triggers it while the header is clickable.
   */
  public void setOnRowActionButtonClickListener(View.OnClickListener onClickListener) {
    this.viewBinder.getHeaderLayout().setOnClickListener(onClickListener);
  }

  public void setRowActionButtonText(String title) {
    this.viewBinder.getRowActionButtonTextView().setText(title);
  }

  public void setTitle(String title) {
    this.viewBinder.getTitleTextView().setText(title);
  }

  /**
   * Configures the recycler only once; if an adapter is already attached, it does nothing.
   */
  private void setupCarouselRecyclerView(RecyclerView carouselRecyclerView) {
    if (carouselRecyclerView.getAdapter() == null) {
      carouselRecyclerView.setLayoutManager(
          new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

      // Must run before setAdapter, because getCarouselRecyclerViewAdapter returns whatever
      // createCarouselAdapter assigned.
      createCarouselAdapter();

      this.viewBinder.getCarouselRecyclerView().setAdapter(getCarouselRecyclerViewAdapter());
      carouselRecyclerView.addItemDecoration(new SpacedItemDecorator());
      carouselRecyclerView.setHasFixedSize(true);
      // Disabling nested scrolling keeps this horizontal list out of a parent's nested scroll.
      carouselRecyclerView.setNestedScrollingEnabled(false);
    }
  }

  public void setupViews() {
    View view = inflateView();
    this.viewBinder = new ViewBinder(view);
    setupCarouselRecyclerView(this.viewBinder.getCarouselRecyclerView());
  }

  public void showRowActionButton(boolean show) {
    getViewBinder().getHeaderLayout().setClickable(show);
    getViewBinder().getHeaderLayout().setFocusable(show);

    // GONE means the hidden button takes no space in the header.
    this.getViewBinder().getRowActionButtonTextView()
        .setVisibility(show ? View.VISIBLE : View.GONE);
  }

  public void showTitle(boolean show) {
    this.viewBinder.getTitleTextView().setVisibility(show ? View.VISIBLE : View.GONE);
  }

  public abstract void createCarouselAdapter();

  /* Opens the "see all" app link of a button accessory, passing the block title as page title. */
  public static void handleAccessoryClick(Accessory accessory, Block block, View view) {
    Context context = view.getContext();
    // Expects a ButtonAccessory; bindAccessoriesForBlock wires this only for link_button
    // accessories with id see_all.
    String appLinkUrl = ((ButtonAccessory) accessory).appLinkUrl;
    String title = block.title;
    int defaultValue = FilterableStitchActivity.DEFAULT_VALUE;
    Bundle bundle = new Bundle();
    bundle.putString("PAGE_TITLE_EXTRA_KEY", title);
    context.startActivity(AppLinkUtil.buildIntent(appLinkUrl, bundle));
  }
}
