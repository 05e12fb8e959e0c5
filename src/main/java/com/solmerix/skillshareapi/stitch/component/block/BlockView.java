package com.solmerix.skillshareapi.stitch.component.block;

/**
 * The view tailored for the block, which really decides how the data in the block is presented on the UI.
 */
public interface BlockView<T extends Block<?>>
{
    /**
     * Bind the view with the data from Block.
     *
     * @param block the block that provides data to be presented by its associated view.
     */
    void bindTo(T block);
}
