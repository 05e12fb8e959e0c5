/*
 * A tag attached to a user. Its title comes from the title of its tag link, not from a field of
 * its own.
 */
package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;

public class UserTag extends BaseTag {
    @SerializedName("id")
    public int id;

    @SerializedName("tag_id")
    public int tagId;

    @SerializedName("_links")
    public UserTagLinks links;

    @Override
    public String getTitle() {
        // Requires links and its tag link to be set; if either is null, this throws
        // NullPointerException.
        return links.tag.linkTitle;
    }

    @Override
    public int getTagId() {
        return tagId;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass, so only exact UserTag instances are equal, and id, tagId and
        // links must all match.
        if (o == null || getClass() != o.getClass()) return false;

        UserTag userTag = (UserTag) o;

        if (id != userTag.id) return false;
        if (tagId != userTag.tagId) return false;
        return links != null ? links.equals(userTag.links) : userTag.links == null;

    }

    @Override
    public int hashCode() {
        // Folds id, tagId and the links hash with multiplier 31, and a null links adds 0.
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
}
