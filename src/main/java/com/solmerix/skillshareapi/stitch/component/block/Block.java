/*
 * Models one block of parsed JSON: a titled, typed group of items with optional accessories, where
 * item_type picks the concrete block subclass during parsing. Equality and hashing cover every
 * field, so two blocks parsed from the same JSON compare equal. UnrecognizedBlock marks a block
 * whose item type had no registered class.
 */
package com.solmerix.skillshareapi.stitch.component.block;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Block<T>
{
    @SerializedName("block_title") public String title;
    @SerializedName("block_type") public String type;

    @SerializedName("accessories") public List<Accessory> accessories;
    @SerializedName("item_type") public String itemType;
    /**
     * Starts as an empty list and is marked NonNull, which is why equals calls items.equals
     * directly instead of Objects.equals.
     */
    @NonNull public ArrayList<T> items = new ArrayList<>();

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // The classes must match exactly, so an UnrecognizedBlock never equals a plain Block even
        // when every field matches.
        if (o == null || getClass() != o.getClass())
            return false;
        Block<?> block = (Block<?>) o;
        return Objects.equals(title, block.title) &&
                Objects.equals(type, block.type) &&
                Objects.equals(accessories, block.accessories) &&
                Objects.equals(itemType, block.itemType) &&
                items.equals(block.items);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(title, type, accessories, itemType, items);
    }

    /**
     * False only for UnrecognizedBlock and its subclasses. BlockJsonDeserializer builds that class
     * when item_type is missing, is not a primitive, or has no class registered in the spool.
     */
    public boolean isSupported()
    {
        return !(this instanceof UnrecognizedBlock);
    }

    @Override
    public String toString()
    {
        return "Block{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", accessories=" + accessories +
                ", itemType='" + itemType + '\'' +
                ", items=" + items +
                '}';
    }

    public static class UnrecognizedBlock<T> extends Block<T>
    {
    }

    public static class Type
    {
        public static final String ROW = "row";
        public static final String CAROUSEL = "carousel";
        public static final String BUTTON_BAR = "button_bar";
        public static final String GRID = "grid";
        public static final String HERO = "hero";
        public static final String HEADER = "header";
        public static final String ALERT = "alert_view";
        public static final String SLIDE_SELECTOR = "slide_selector";
        public static final String EMPTY_PAGE = "empty_page";
        public static final String BANNER = "banner";
        public static final String NAVBAR = "navbar";
        public static final String CONTENT = "content";
        public static final String CLOUD = "cloud";
        public static final String EMPTY_ROW = "empty_row";
    }

    /**
     * JSON key that BlockJsonDeserializer reads to choose the block class. It names the same key
     * as the SerializedName on itemType.
     */
    public static final String ITEM_TYPE_KEY = "item_type";
}
