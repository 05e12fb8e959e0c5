/*
 * Models one wishlist entry that is read from JSON through JsonUtil and passed between Android
 * components as a Parcel. For Room, only id and parentSku map to columns; username, createTime and
 * links carry @Ignore, so Room does not store or fill them. The nested links object is not
 * Parcelable, so it crosses the Parcel as JSON text made by Gson.
 */
package com.solmerix.Solmerix.core_library.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Ignore;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solmerix.skillsharecore.utils.JsonUtil;

import org.json.JSONObject;

public class WishlistItem implements Parcelable {
    @ColumnInfo(name = "id")
    @SerializedName("id")
    public int id;

    @SerializedName("username")
    @Ignore
    public String username;

    @ColumnInfo(name = "parent_sku")
    @SerializedName("parent_sku")
    public int parentSku;

    @SerializedName("create_time")
    @Ignore
    public String createTime;

    @SerializedName("_links")
    @Ignore
    public WishListItemLinks links;

    /**
     * Parsing, including turning the nested _links object into WishListItemLinks, is left to
     * JsonUtil.
     */
    public static WishlistItem createFromJson(JSONObject jsonObject) {
        return JsonUtil.createModelFromJson(jsonObject, WishlistItem.class);
    }

    public WishlistItem() {

    }

    /**
     * The read order must match writeToParcel. links is read back from its JSON string form,
     * and it may come back null.
     */
    protected WishlistItem(Parcel in) {
        id = in.readInt();
        username = in.readString();
        parentSku = in.readInt();
        createTime = in.readString();
        links = new Gson().fromJson(in.readString(), WishListItemLinks.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four plain fields in the order the Parcel constructor reads them, then links
     * last. Gson turns a null links into the text null, which the constructor's fromJson turns
     * back into null; any other text becomes a new WishListItemLinks.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(username);
        dest.writeInt(parentSku);
        dest.writeString(createTime);
        // links is written as a JSON string, and a null links is accepted.
        dest.writeString(new Gson().toJson(links));
    }


    /**
     * All five fields take part, and links compares through WishListItemLinks.equals, so two items
     * that differ only in their links are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WishlistItem that = (WishlistItem) o;

        if (id != that.id) return false;
        if (parentSku != that.parentSku) return false;
        if (username != null ? !username.equals(that.username) : that.username != null) return false;
        if (createTime != null ? !createTime.equals(that.createTime) : that.createTime != null)
            return false;
        return links != null ? links.equals(that.links) : that.links == null;
    }

    /**
     * Follows the field order of equals, multiplying by 31 at each step and using 0 for null
     * fields, so equal items hash alike.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + parentSku;
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + (links != null ? links.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WishlistItem{" +
                "id=" + id +
                ", username='" + username + '\'' +
                ", parentSku=" + parentSku +
                ", createTime='" + createTime + '\'' +
                ", links=" + links +
                '}';
    }

    /**
     * Android calls createFromParcel to rebuild an item written by writeToParcel; newArray only
     * allocates an array whose slots are null.
     */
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
