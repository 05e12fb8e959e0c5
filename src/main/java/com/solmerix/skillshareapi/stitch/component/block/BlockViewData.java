package com.solmerix.skillshareapi.stitch.component.block;

import java.util.Objects;

/**
 * The BlockViewData is a holder that combines the raw block data and the associated layout identifier
 *
 */

public class BlockViewData
{
    /**
     * Pairs a block with the layout used to show it. Both fields take part in equals and hashCode.
     */
    public Block<?> block;
    public int layout;

    public BlockViewData(Block<?> block, int layout)
    {
        this.block = block;
        this.layout = layout;
    }

    /**
     * Tell the view to bind to the data and represent it on the UI
     */
    public void bindToView(BlockView<Block<?>> blockView)
    {
        // Passes the held block unchanged, so a null block reaches the view as null.
        blockView.bindTo(block);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        BlockViewData that = (BlockViewData) o;
        if (layout != that.layout)
            return false;
        return Objects.equals(block, that.block);
    }

    @Override
    public int hashCode()
    {
        // A null block hashes as 0, which matches the null-tolerant check in equals.
        int result = block != null ? block.hashCode() : 0;
        result = 31 * result + layout;
        return result;
    }

    @Override
    public String toString()
    {
        return "BlockViewWrapper{" +
                "block=" + block +
                ", layout=" + layout +
                '}';
    }
}
