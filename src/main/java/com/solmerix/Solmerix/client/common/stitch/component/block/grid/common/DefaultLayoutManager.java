/*
 * Tells a GridView to lay out two items per row, so five items fill three rows.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.grid.common;

public class DefaultLayoutManager implements GridView.LayoutManager {
  private static final int DEFAULT_ROW_WIDTH = 2;

  @Override
  public int getNumberOfItemsPerRow() {
    return DEFAULT_ROW_WIDTH;
  }
}
