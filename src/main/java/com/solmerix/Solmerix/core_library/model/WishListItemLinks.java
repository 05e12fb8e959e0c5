/*
 * Holds the two links of a wishlist item, which Gson fills from the self and parentClass keys. It
 * is not Parcelable, so WishlistItem carries it through a Parcel as a JSON string.
 */
package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.models.Link;

public class WishListItemLinks {
    @SerializedName("self")
    public Link self;

    @SerializedName("parentClass")
    public Link parentClass;

    public WishListItemLinks() {
    }

    /**
     * Equality and the hash depend on Link's own equals and hashCode. Either link may be null, and
     * two nulls match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WishListItemLinks that = (WishListItemLinks) o;

        if (self != null ? !self.equals(that.self) : that.self != null) return false;
        return parentClass != null ? parentClass.equals(that.parentClass) : that.parentClass == null;
    }

    @Override
    public int hashCode() {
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
