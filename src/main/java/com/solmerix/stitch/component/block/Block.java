/*
 * Gson-mapped model of one block: type, title, item type, a typed item list and accessories.
 * Blocks that are not recognised are represented by the UnrecognizedBlock subclass, which
 * isSupported reports as unsupported. equals, hashCode and toString all work over the same five
 * fields.
 */
package com.solmerix.stitch.component.block;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.client.common.stitch.component.accessory.Accessory;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a single "block" within a Stitch API.
 * <p/>
 * A "block" has:
 *
 * <ul>
 *  <li>a title</li>
 *  <li>a type</li>
 *  <li>accessories</li>
 *  <li>an item type and a list of items</li>
 * </ul>
 *
 */
public class Block<T> {

    /**
     * @see UnrecognizedBlock
     */
    public boolean isSupported() {
        // The check uses instanceof, so any subclass of UnrecognizedBlock is also unsupported.
        return !(this instanceof UnrecognizedBlock);
    }

    /**
     * Known block types.
     */
    public class Type {
        /**
         * These strings are compared against the deserialized type field.
         */
        public static final String HERO = "hero";

        public static final String CONTENT = "content";

        public static final String BANNER = "banner";
        public static final String DISMISSABLE_BANNER = "dismissable_banner";

        public static final String ALERT = "alert_view";

        public static final String NAVBAR = "navbar";

        public static final String CAROUSEL = "carousel";
        public static final String ROW = "row";
        public static final String HEADER = "header";

        public static final String SLIDE_SELECTOR = "slide_selector";

        public static final String GRID = "grid";

        public static final String BUTTON_BAR = "button_bar";

        public static final String EMPTY_ROW = "empty_row";
        public static final String EMPTY_PAGE = "empty_page";

        public static final String CLOUD = "cloud";

        public static final String DISMISSABLE_CTA_BANNER = "dismissable_cta_banner";
    }

    /**
     * The specific type of this block, one of {@link Type}.
     */
    @SerializedName("block_type")
    public String type;
    /**
     * Title text from the block_title JSON field; Space.getCourseFromSpaces matches blocks by this
     * value.
     */
    @SerializedName("block_title")
    public String title;

    /**
     * Matches the JSON name used for itemType below, so code reading raw JSON can look up the same
     * field.
     */
    public static final String ITEM_TYPE_KEY = "item_type";
    @SerializedName("item_type")
    public String itemType;

    /**
     * The inner objects of this block.
     */
    public List<T> items = new ArrayList<>();

    /**
     * Unlike items, this list has no default value and stays null when nothing sets it.
     */
    @SerializedName("accessories")
    public List<Accessory> accessories;
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a Block and an UnrecognizedBlock are never equal, even
        // with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        Block block = (Block) o;

        // Each field comparison treats two nulls as equal and null versus non-null as different.
        if (title != null ? !title.equals(block.title) : block.title != null) return false;
        if (type != null ? !type.equals(block.type) : block.type != null) return false;
        if (accessories != null ? !accessories.equals(block.accessories) : block.accessories != null)
            return false;
        if (itemType != null ? !itemType.equals(block.itemType) : block.itemType != null)
            return false;
        return items != null ? items.equals(block.items) : block.items == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal blocks give equal hashes.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (accessories != null ? accessories.hashCode() : 0);
        result = 31 * result + (itemType != null ? itemType.hashCode() : 0);
        // A null list contributes 0, just like the other null fields.
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Block{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", accessories=" + accessories +
                ", itemType='" + itemType + '\'' +
                ", items=" + items +
                '}';
    }

    /**
     * Denotes a block that is not supported.
     *
     * @see Block#isSupported()
     */
    public static class UnrecognizedBlock extends Block {}
}
