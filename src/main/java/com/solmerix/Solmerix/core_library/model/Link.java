/*
 * Pair of an href and a title that Gson reads from JSON, Room maps to href and title columns, and
 * Android passes between components as a Parcelable. Equality covers both strings with nulls
 * included, and hashCode combines them the same way, so links can be compared or used as keys.
 */
package com.solmerix.Solmerix.core_library.model;

import android.arch.persistence.room.ColumnInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Link implements Parcelable {

    @SuppressWarnings("WeakerAccess")
    @SerializedName("href")
    @ColumnInfo(name = "href")
    public String linkHref;

    @SuppressWarnings("WeakerAccess")
    @SerializedName("title")
    @ColumnInfo(name = "title")
    public String linkTitle;

    public Link(String linkHref, String linkTitle) {
        this.linkHref = linkHref;
        this.linkTitle = linkTitle;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side would swap
     * href and title.
     */
    protected Link(Parcel in) {
        linkHref = in.readString();
        linkTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkHref);
        dest.writeString(linkTitle);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Link link = (Link) o;

        if (linkHref != null ? !linkHref.equals(link.linkHref) : link.linkHref != null)
            return false;
        return linkTitle != null ? linkTitle.equals(link.linkTitle) : link.linkTitle == null;

    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, matching equals treating two nulls as equal.
        int result = linkHref != null ? linkHref.hashCode() : 0;
        result = 31 * result + (linkTitle != null ? linkTitle.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Link{" +
            "linkHref='" + linkHref + '\'' +
            ", linkTitle='" + linkTitle + '\'' +
            '}';
    }

    /**
     * Required by Parcelable so a Parcel can rebuild links through the protected constructor.
     */
    public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel source) {
            return new Link(source);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
}
