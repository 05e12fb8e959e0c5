/*
 * Pairs a block with an integer layout and hands the block to a BlockView for binding. Equality
 * and hashing cover both the block and the layout.
 */
package com.solmerix.stitch.component.block;

/**
 * Pairs a block with the layout it should be rendered with.
 */
public class BlockViewData {

    /**
     * Held as a raw Block, so its item type is not checked at compile time.
     */
    public Block block;

    /**
     * Two instances with the same block but different layouts are not equal.
     */
    public int layout;

    public BlockViewData(Block block, int layout) {
        this.block = block;
        this.layout = layout;
    }

    /**
     * Binds the block to the given {@link BlockView}.
     */
    public void bindToView(BlockView blockView) {
        // Because the raw type is passed, a view whose bindTo expects a narrower block type will
        // fail with ClassCastException if handed the wrong kind.
        blockView.bindTo(block);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BlockViewData that = (BlockViewData) o;

        // The cheap int comparison runs first, and the block is compared only if the layouts
        // match.
        if (layout != that.layout) return false;
        return block != null ? block.equals(that.block) : that.block == null;

    }

    @Override
    public int hashCode() {
        int result = block != null ? block.hashCode() : 0;
        result = 31 * result + layout;
        return result;
    }

    @Override
    public String toString() {
        return "BlockViewWrapper{" +
                "block=" + block +
                ", layout=" + layout +
                '}';
    }
}
