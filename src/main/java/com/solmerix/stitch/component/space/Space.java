/*
 * Gson-mapped, Serializable model of one space: its type, self, previous and next page URLs, and
 * its blocks. Spaces that are not recognised use the UnrecognizedSpace subtype, which isSupported
 * reports as unsupported. The static getCourseFromSpaces searches the blocks of the first space
 * for one whose title matches a filter and returns its first item as a Course.
 */
package com.solmerix.stitch.component.space;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.Solmerix.core_library.model.ResumeCourseData;
import com.solmerix.stitch.component.block.Block;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a single "space" within a Stitch API, containing a list of blocks.
 */
public class Space implements Serializable {

    /**
     * @see UnrecognizedSpace
     */
    public boolean isSupported() {
        // The check uses instanceof, so any subclass of UnrecognizedSpace also counts as
        // unsupported.
        return !(this instanceof UnrecognizedSpace);
    }

    /**
     * Same string as the JSON name of the type field below.
     */
    public static final String TYPE_KEY = "space_type";
    /**
     * Known space types.
     */
    public class Type {
        public static final String STATIC = "static";

        public static final String VERTICAL_LIST = "vertical_list";

        public static final String DIALOG = "dialog";

        public static final String NAVIGATION = "navigation";

        public static final String FOOTER = "footer";
    }

    /**
     * The specific type of this space, one of {@link Type}.
     */
    @SerializedName("space_type")
    public String type;

    /**
     * This URL is left out of equals, hashCode and toString.
     */
    @SerializedName("self_page_url")
    public String selfPageUrl;

    @SerializedName("previous_page_url")
    public String previousPageUrl;

    @SerializedName("next_page_url")
    public String nextPageUrl;

    /**
     * The list is raw, so block item types are only known at the point where they are cast.
     */
    @SerializedName("blocks")
    public List<Block> blocks = new ArrayList<>();
    /**
     * These two values are block titles that getCourseFromSpaces accepts as filters.
     */
    public static final String CLASS_TYPE_RECOMMENDED_FOR_YOU = "Recommended For You";
    public static final String CLASS_TYPE_CONTINUE_WATCHING = "Continue Watching";

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Space space = (Space) o;

        // Compares type, previous and next URLs, and blocks; two nulls count as equal.
        if (type != null ? !type.equals(space.type) : space.type != null) return false;
        if (previousPageUrl != null ? !previousPageUrl.equals(space.previousPageUrl) : space.previousPageUrl != null)
            return false;
        if (nextPageUrl != null ? !nextPageUrl.equals(space.nextPageUrl) : space.nextPageUrl != null)
            return false;
        return blocks != null ? blocks.equals(space.blocks) : space.blocks == null;

    }

    @Override
    public int hashCode() {
        // Covers the same four fields as equals, in the same order.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (previousPageUrl != null ? previousPageUrl.hashCode() : 0);
        result = 31 * result + (nextPageUrl != null ? nextPageUrl.hashCode() : 0);
        result = 31 * result + (blocks != null ? blocks.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Space{" +
                "type='" + type + '\'' +
                ", previousPageUrl='" + previousPageUrl + '\'' +
                ", nextPageUrl='" + nextPageUrl + '\'' +
                ", blocks=" + blocks +
                '}';
    }

    /**
     * Denotes a space that is not supported.
     *
     * @see Space#isSupported()
     */
    public class UnrecognizedSpace extends Space {};

    /**
     * Only the first space is searched. The list must be non-null, and the filter must be non-null
     * because filter.equals is called on it.
     */
    public static Course getCourseFromSpaces(List<Space> swimLanes, String filter) {
        if (!swimLanes.isEmpty()) {
            for (Block block : swimLanes.get(0).blocks) {
                // Blocks with the matching title but no items are skipped, and the search goes on
                // to later blocks.
                if (filter.equals(block.title) && !block.items.isEmpty()) {
                    // Example: with filter "Continue Watching", the first matching block with
                    // items [r1, r2] returns r1.getCourse(); any other filter casts the first item
                    // straight to Course, and an item of another type throws ClassCastException.
                    return filter.equals(CLASS_TYPE_CONTINUE_WATCHING) ? ((ResumeCourseData) block.items.get(0)).getCourse() : (Course) block.items.get(0);
                }
            }
        }
        // Returned when the list is empty or no block matches.
        return null;
    }
}
