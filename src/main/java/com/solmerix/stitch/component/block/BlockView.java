package com.solmerix.stitch.component.block;

/**
 * T ties a view to the block subclass it can display.
 */
public interface BlockView<T extends Block> {
    // Binds the given block's data into this view
    public void bindTo(T block);
}
