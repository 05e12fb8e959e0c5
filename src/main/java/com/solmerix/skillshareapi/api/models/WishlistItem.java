package com.solmerix.skillshareapi.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A saved class. Embedded in a stored course as its wishlist_item_id and wishlist_item_parent_sku
 * columns; the other fields come only from the API.
 */
public class WishlistItem implements Parcelable {
    @ColumnInfo(name = "wishlist_item_id")
    @SerializedName("id")
    public int id;

    @ColumnInfo(name = "wishlist_item_parent_sku")
    @SerializedName("parent_sku")
    public int parentSku;

    @Ignore
    @SerializedName("username")
    public String username;

    @Ignore
    @SerializedName("create_time")
    public String createTime;

    @Ignore
    @SerializedName("_links")
    public WishListItemLinks links;

    public WishlistItem() {
    }

    /** Links are not parcelled, so they come back null. */
    protected WishlistItem(Parcel in) {
        id = in.readInt();
        parentSku = in.readInt();
        username = in.readString();
        createTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parentSku);
        dest.writeString(username);
        dest.writeString(createTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WishlistItem that = (WishlistItem) o;
        return id == that.id
                && parentSku == that.parentSku
                && Objects.equals(username, that.username)
                && Objects.equals(createTime, that.createTime)
                && Objects.equals(links, that.links);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, parentSku, username, createTime, links);
    }

    public static final Parcelable.Creator<WishlistItem> CREATOR = new Parcelable.Creator<WishlistItem>() {
        @Override
        public WishlistItem createFromParcel(Parcel in) {
            return new WishlistItem(in);
        }

        @Override
        public WishlistItem[] newArray(int size) {
            return new WishlistItem[size];
        }
    };
}
