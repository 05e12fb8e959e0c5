package com.solmerix.skillshareapi.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A class on the user's saved (wishlist) list, as the REST API embeds it in a class
 * ({@code wishlist_item}). Only id and parent_sku are kept by Room (embedded in the course row).
 */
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

    public WishlistItem() {
    }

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(username);
        dest.writeInt(parentSku);
        dest.writeString(createTime);
        dest.writeString(new Gson().toJson(links));
    }

    public static final Creator<WishlistItem> CREATOR = new Creator<WishlistItem>() {
        @Override
        public WishlistItem createFromParcel(Parcel source) {
            return new WishlistItem(source);
        }

        @Override
        public WishlistItem[] newArray(int size) {
            return new WishlistItem[size];
        }
    };
}
