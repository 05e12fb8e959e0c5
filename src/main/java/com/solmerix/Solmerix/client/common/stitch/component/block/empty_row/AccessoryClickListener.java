/*
 * Click handler for the empty-row button: it keeps the accessory it was built with and hands that
 * accessory and the clicked view to EmptyRowView.onAccessoryClick.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.empty_row;

import android.view.View;

import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;

final class AccessoryClickListener implements View.OnClickListener {
  private final Accessory accessory;

  AccessoryClickListener(Accessory accessory) {
    this.accessory = accessory;
  }

  @Override
  public final void onClick(View view) {
    EmptyRowView.onAccessoryClick(accessory, view);
  }
}
