package com.solmerix.skillshareapi.api.models.tags;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Model used when deserializing a user tag returned from an api call
 */
public class UserTag extends BaseTag {

    /** The SerializedName of the user tag's id. */
    @SerializedName("id")
    public int id;

    /** The SerializedName of the parent tag's tag id. */
    @SerializedName("tag_id")
    public int tagId;

    /** Links related to the user tag. */
    @SerializedName("_links")
    public UserTagLinks links;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserTag userTag = (UserTag) o;

        if (id != userTag.id) return false;
        if (tagId != userTag.tagId) return false;
        return Objects.equals(links, userTag.links);
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + tagId;
        result = 31 * result + (links != null ? links.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UserTag{" +
                "id=" + id +
                ", tagId=" + tagId +
                ", links=" + links +
                '}';
    }

    @Override
    public int getTagId() {
        return tagId;
    }

    @Override
    public String getTitle() {
        // Needs links and links.tag to be non-null, otherwise this throws NullPointerException.
        return links.tag.linkTitle;
    }
}
