/*
 * Renders a block as a row with a title, an optional message line and an optional button. bindTo
 * copies the block's title into the title text and walks its accessories to decide which of the
 * other two views appear and what they say. The button gets an AccessoryClickListener, which calls
 * the static onAccessoryClick to start an intent for the accessory's app link URL from the clicked
 * view's context. All child views are reached through the inner ViewBinder over the inflated
 * layout.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.empty_row;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.accessory.ButtonAccessory;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;

import java.util.List;

public class EmptyRowView extends FrameLayout implements BlockView<Block<Void>> {
  private static final int LAYOUT = R.layout.view_empty_row_component;

  private final ViewBinder viewBinder;

  public EmptyRowView(Context context) {
    this(context, null);
  }

  public EmptyRowView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EmptyRowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View view = inflateView(LAYOUT);
    viewBinder = new ViewBinder(view);
  }

  private View inflateView(int layout) {
    // With this view as the root and attachToRoot true, inflate adds the layout as children and
    // returns this view itself, so the binder searches the whole inflated tree.
    return LayoutInflater
            .from(getContext())
            .inflate(layout, this, true);
  }

  @Override
  public void bindTo(Block<Void> model) {
    setTitle(model.title);
    setItems(model.accessories);
  }

  /**
   * Both optional views start hidden and appear only when a matching accessory type is found, so
   * an empty list leaves just the title; with several "text" or "primary_button" accessories the
   * last one's title and listener win, and any other type is ignored.
   */
  public void setItems(List<Accessory> accessories) {
    viewBinder.getEmptyMessageTextView().setVisibility(View.GONE);
    viewBinder.getPrimaryFlatButton().setVisibility(View.GONE);
    for (Accessory accessory : accessories) {
      if (accessory.type.equals("text")) {
        viewBinder.getEmptyMessageTextView().setVisibility(View.VISIBLE);
        viewBinder.getEmptyMessageTextView().setText(accessory.title);
      }
      if (accessory.type.equals("primary_button")){
        viewBinder.getPrimaryFlatButton().setVisibility(View.VISIBLE);
        viewBinder.getPrimaryFlatButton().setText(accessory.title);
        viewBinder.getPrimaryFlatButton().setOnClickListener(new AccessoryClickListener(accessory));
      }
    }
  }

  public void setTitle(String title) {
    viewBinder.getTitleTextView().setText(title);
  }

  static void onAccessoryClick(Accessory accessory, View view) {
    Context context = view.getContext();
    // The cast relies on the accessory behind the button being a ButtonAccessory; the listener is
    // only attached for "primary_button" accessories.
    String url = ((ButtonAccessory) accessory).appLinkUrl;
    Intent appLinkIntent = AppLinkUtil.buildIntent(url, new Bundle());
    context.startActivity(appLinkIntent);
  }

  public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
    private TextView    emptyMessageTextView;
    private TextView    titleTextView;
    private Button      actionFlatButton;

    public ViewBinder(View view) {
      super(view);
    }

    public TextView getTitleTextView() {
      // Each getter stores the looked-up view back into its field, and that field is passed to
      // getView on the next call.
      return titleTextView = getView(titleTextView, R.id.view_empty_row_component_title_text_view);
    }

    public TextView getEmptyMessageTextView() {
      return emptyMessageTextView = getView(emptyMessageTextView, R.id.view_empty_row_component_empty_message_text_view);
    }

    public Button getPrimaryFlatButton() {
      return actionFlatButton = getView(actionFlatButton, R.id.view_empty_row_component_primary_flat_button);
    }
  }
}
