/*
 * Models one space of a page: its pagination URLs, a space_type string and its list of blocks.
 * SpaceListJsonDeSerializer parses each space as Space or UnrecognizedSpace, depending on whether
 * the spool has a view builder for its type. isSupported reports which of the two was built.
 */
package com.solmerix.skillshareapi.stitch.component.space;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.stitch.component.block.Block;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Space implements Serializable
{
    @SerializedName("self_page_url") public String selfPageUrl;
    @SerializedName("previous_page_url") public String previousPageUrl;
    @SerializedName("next_page_url") public String nextPageUrl;

    // This is the type that is looked up when converting Space -> SpaceView.
    @SerializedName(TYPE_KEY) public String type;
    @SerializedName("blocks") public List<Block<?>> blocks = new ArrayList<>();

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Space space = (Space) o;
        // Equality compares type, both neighbour page URLs and blocks. selfPageUrl plays no part,
        // so two spaces that differ only there are equal.
        if (!Objects.equals(type, space.type))
            return false;
        if (!Objects.equals(previousPageUrl, space.previousPageUrl))
            return false;
        if (!Objects.equals(nextPageUrl, space.nextPageUrl))
            return false;
        return Objects.equals(blocks, space.blocks);
    }

    @Override
    public int hashCode()
    {
        // Combines the same four fields as equals with the usual 31 multiplier, counting null as
        // 0, so equal spaces always get equal hashes.
        int result = (type != null ? type.hashCode() : 0);
        result = 31 * result + (previousPageUrl != null ? previousPageUrl.hashCode() : 0);
        result = 31 * result + (nextPageUrl != null ? nextPageUrl.hashCode() : 0);
        result = 31 * result + (blocks != null ? blocks.hashCode() : 0);
        return result;
    }

    public boolean isSupported()
    {
        return !(this instanceof UnrecognizedSpace);
    }

    public class Type
    {
        public static final String STATIC = "static";
        public static final String NAVIGATION = "navigation";
        public static final String FOOTER = "footer";
        public static final String VERTICAL_LIST = "vertical_list";
        public static final String DIALOG = "dialog";
    }

    public class UnrecognizedSpace extends Space
    {
    }

    @Override
    public String toString()
    {
        return "Space{" +
                "type='" + type + '\'' +
                ", previousPageUrl='" + previousPageUrl + '\'' +
                ", nextPageUrl='" + nextPageUrl + '\'' +
                ", blocks=" + blocks +
                '}';
    }

    /**
     * The SerializedName on type uses this constant, so changing it changes which JSON key is read
     * and written for the space type.
     */
    public static final String TYPE_KEY = "space_type";
}
