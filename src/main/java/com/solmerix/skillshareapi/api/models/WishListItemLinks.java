/*
 * Gson holder for a wish-list item's self and parentClass links, with equality, hashing and a
 * readable toString over both links.
 */
package com.solmerix.skillshareapi.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class WishListItemLinks {
    @SerializedName("self")
    public Link self;

    @SerializedName("parentClass")
    public Link parentClass;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WishListItemLinks that = (WishListItemLinks) o;
        if (!Objects.equals(self, that.self)) return false;
        return Objects.equals(parentClass, that.parentClass);
    }

    @Override
    public int hashCode() {
        // A null link hashes as 0, so two null links give 31 * 0 + 0 = 0, and they compare equal
        // through Objects.equals.
        int result = self != null ? self.hashCode() : 0;
        result = 31 * result + (parentClass != null ? parentClass.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WishListItemLinks{" +
                "self=" + self +
                ", parentClass=" + parentClass +
                '}';
    }
}
