package com.solmerix.skillshareapi.api.models.tags;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.models.Link;

import java.util.Objects;

/**
 * Model used to represent various links associated to a user tag
 */
public class UserTagLinks {

    /** Link to the tag. */
    @SerializedName("tag")
    public Link tag;

    /** Link to the user tag itself. */
    @SerializedName("self")
    public Link self;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserTagLinks userTagLinks = (UserTagLinks) o;

        if (!Objects.equals(self, userTagLinks.self)) return false;
        return Objects.equals(tag, userTagLinks.tag);
    }

    @Override
    public int hashCode() {
        // Starts from self, then folds in tag: 31 * hash(self) + hash(tag).
        int result = self != null ? self.hashCode() : 0;
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UserTagLinks{" +
                "self=" + self +
                ", tag=" + tag +
                '}';
    }
}
