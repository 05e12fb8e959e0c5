package com.solmerix.Solmerix.client.common.stitch.component.block.grid.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmerix.Solmerix.R;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;

/**
 * A view for displaying repeating blocks of a similar type in a tabular, 2 dimensional format.
 * <p>
 * An example of a Grid View:
 * <pre>
 *     +----+----+
 *     | 0  | 1  |
 *     +----+----+
 *     | 2  | 3  |
 *     +----+----+
 * </pre>
 *
 * @param <T> the type of item that the block holds
 */
public class GridView<T> extends FrameLayout implements BlockView<Block<T>> {
  @LayoutRes
  private static final int LAYOUT = R.layout.view_grid_component;

  /**
   * Use custom implementations of this adapter with the {@link GridView} in order to render
   * custom views for the items provided by the {@link Block} object.
   *
   * @param <T> the type of view to draw for each (or single) item
   */
  public interface Adapter<T extends View> {
    /**
     * @return the number of items this adapter creates views for
     */
    int getItemCount();

    /**
     * Creates a view that will be added to the grid.
     *
     * @param viewGroup the parent view
     * @return the view to add
     */
    T createView(ViewGroup viewGroup);

    /**
     * Binds the item at the given position to the given view.
     *
     * @param view the item view created by {@link #createView(ViewGroup)}
     * @param position the index of the item the view belongs to
     */
    void bindView(T view, int position);
  }

  private LayoutManager layoutManager;
  private final ViewBinder viewbinder;

  public GridView(@NonNull Context context) {
    this(context, null);
  }

  public GridView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, 0);
    View view = inflateView();
    viewbinder = new ViewBinder(view);
  }

  private View inflateView() {
    return LayoutInflater
            .from(getContext())
            .inflate(LAYOUT, this, true);
  }

  /**
   * This does nothing; subclasses set a layout manager and an adapter themselves.
   */
  @Override
  public void bindTo(Block<T> model) {

  }

  /**
   * setLayoutManager must be called first, or this throws. Each call replaces the rows of the
   * previous adapter, so a rebound grid shows only the new items.
   */
  public void setAdapter(Adapter adapter) {
    if (layoutManager == null) {
      throw new RuntimeException("Cannot bind a GridView without first setting a layout manager on it first");
    }
    viewbinder.getTableLayout().removeAllViews();

    ViewGroup tableRow = null;

    // With zero items no row is created and the table stays empty.
    for (int i = 0; i < adapter.getItemCount(); i++) {

      // A row starts at every multiple of the row width. With 2 per row and 5 items, rows start at
      // 0, 2 and 4 and hold 2, 2 and 1 items. A full row is added only when the next one starts.
      if (i % layoutManager.getNumberOfItemsPerRow() == 0) {
        if (tableRow != null) {
          viewbinder.getTableLayout().addView(tableRow);
        }
        tableRow = createNewTableRowForIndex(i);
      }

      View child = adapter.createView(tableRow);
      // Every cell has width 0 and the same weight, so a row's width is split evenly among its
      // cells.
      TableRow.LayoutParams params = new TableRow.LayoutParams(0 ,
              TableRow.LayoutParams.MATCH_PARENT, 0.6f);
      child.setLayoutParams(params);
      adapter.bindView(child, i);
      tableRow.addView(child);
    }

    // handle the case where the last row is odd but it's table row wont get added until the next
    // TableRow is created. That will only happen when attaching extra views
    if (tableRow != null) {
      viewbinder.getTableLayout().addView(tableRow);
    }
  }

  @NonNull
  public TableRow createNewTableRowForIndex(int index) {
    TableRow tableRow = new TableRow(getContext());
    // The row id is the index of its first item, for example 0, 2, 4 with two per row.
    tableRow.setId(index);
    tableRow.setLayoutParams(new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    tableRow.setGravity(Gravity.CENTER);
    return tableRow;
  }

  public void setLayoutManager(LayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
    public TableLayout tableLayout;

    public ViewBinder(View view) {
      super(view);
    }

    public TableLayout getTableLayout() {
      return tableLayout = getView(tableLayout, R.id.view_grid_component_table_view);
    }
  }

  /**
   * A means of defining how many items the {@link GridView} should show per row.
   */
  public interface LayoutManager {
    /**
     * Must be positive: zero makes the modulo in setAdapter throw ArithmeticException.
     */
    int getNumberOfItemsPerRow();
  }
}
