/*
 * Shows a section header with two title slots, one left-aligned and one centre-aligned, filled
 * from a block. The constructor inflates the layout into this frame and wraps it in a ViewBinder,
 * which looks up the title TextViews on demand. bindTo writes the block title into the left slot,
 * then walks the accessories, and each text accessory whose id names an alignment overwrites that
 * slot. A title view is made visible only when it receives text, and bindTo never hides one.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;
import com.solmerix.skillsharecore.utils.CollectionUtil;
import com.solmerix.skillsharecore.utils.StringUtil;

import java.util.List;

/**
 * A header view for section titles.
 */
public class SectionHeaderView extends FrameLayout implements BlockView<Block<Void>> {

  private static final int LAYOUT = R.layout.view_section_header_component;

  //region Fields (1)

  private final ViewBinder viewBinder;

  //endregion

  //region Constructors (3)

  public SectionHeaderView(Context context) {
    this(context, null, 0);
  }

  public SectionHeaderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Inflating with attachToRoot true adds the layout as a child of this frame and returns this
    // frame, so the binder searches from this view as its root.
    View view = inflateView(LAYOUT);
    viewBinder = new ViewBinder(view);
  }

  //endregion

  //region Methods

  /**
   * {@inheritDoc}
   */
  @Override
  public void bindTo(Block<Void> block) {
    // A null or blank title leaves the left slot untouched; a left_aligned text accessory is
    // applied afterwards, so its title wins over block.title.
    if (!StringUtil.isBlankOrNull(block.title)) {
      setLeftAlignedTitle(block.title);
    }

    List<Accessory> accessories = block.accessories;
    bindAccessories(accessories);
  }

  public void setLeftAlignedTitle(String title) {
    TextView textView = viewBinder.getLeftAlignedTitleTextView();
    textView.setVisibility(VISIBLE);
    textView.setText(title);
  }

  private void bindAccessories(List<Accessory> accessories) {
    // Returns early when CollectionUtil reports the list empty, leaving both slots as they are.
    if (CollectionUtil.isEmpty(accessories)) {
      return;
    }

    // Each accessory is tested against both alignments; if several accessories target the same
    // slot, the last one's title is the one shown.
    for (Accessory accessory : accessories) {
      if (isCenterAlignedTextAccessory(accessory)) {
        setCenterAlignedTitle(accessory.title);
      }

      if (isLeftAlignedTextAccessory(accessory)) {
        setLeftAlignedTitle(accessory.title);
      }
    }
  }

  private View inflateView(int layout) {
    return LayoutInflater.from(getContext()).inflate(layout, this, true);
  }

  private boolean isCenterAlignedTextAccessory(Accessory accessory) {
    // equals is called on type and id, so both must be non-null for every accessory passed in.
    return accessory.type.equals("text") && accessory.id.equals("center_aligned");
  }

  private boolean isLeftAlignedTextAccessory(Accessory accessory) {
    return accessory.type.equals("text") && accessory.id.equals("left_aligned");
  }

  private void setCenterAlignedTitle(String title) {
    TextView textView = viewBinder.getCenterAlignedTitleTextView();
    textView.setVisibility(VISIBLE);
    textView.setText(title);
  }

  //endregion

  public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {

    //region Fields (3)

    private TextView centerAlignedTitleTextView;
    private ViewGroup layout;
    private TextView leftAlignedTitleTextView;

    //endregion

    //region Constructors (1)

    public ViewBinder(View rootView) {
      super(rootView);
    }

    //endregion

    //region Public Methods (3)

    public TextView getCenterAlignedTitleTextView() {
      // getView's result is assigned back into the field, which is passed in again on the next
      // call.
      return centerAlignedTitleTextView = getView(
          centerAlignedTitleTextView, R.id.view_section_header_component_center_aligned_title_text_view);
    }

    public ViewGroup getLayout() {
      return layout = getView(layout, R.id.view_course_row_component_layout);
    }

    public TextView getLeftAlignedTitleTextView() {
      return leftAlignedTitleTextView = getView(
          leftAlignedTitleTextView, R.id.view_section_header_component_left_aligned_title_text_view);
    }

    //endregion
  }
}
