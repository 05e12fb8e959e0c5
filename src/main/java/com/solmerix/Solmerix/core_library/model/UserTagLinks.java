/*
 * Holds the self and tag links of a user tag, with value equality over both and a hashCode that
 * folds the same two fields.
 */
package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.models.Link;

public class UserTagLinks {
    @SerializedName("self")
    public Link self;

    @SerializedName("tag")
    public Link tag;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass, so a subclass instance never equals a UserTagLinks. A field that
        // is null on both sides counts as equal.
        if (o == null || getClass() != o.getClass()) return false;

        UserTagLinks that = (UserTagLinks) o;

        if (self != null ? !self.equals(that.self) : that.self != null) return false;
        return tag != null ? tag.equals(that.tag) : that.tag == null;

    }

    @Override
    public int hashCode() {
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
