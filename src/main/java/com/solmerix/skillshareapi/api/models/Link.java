/*
 * Holds one hyperlink from an API payload, an href and a title. Gson fills it from the JSON keys
 * href and title, and Room stores it as two columns when another entity embeds it. Equality and
 * hashing cover both strings and accept nulls, and the Parcelable part writes and reads the two
 * strings in the same order.
 */
package com.solmerix.skillshareapi.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Link implements Parcelable
{

    @SerializedName("href")
    @ColumnInfo
    public String linkHref;
    @SerializedName("title")
    @ColumnInfo
    public String linkTitle;

    public Link(String linkHref, String linkTitle) {
        this.linkHref = linkHref;
        this.linkTitle = linkTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Link link = (Link) o;
        if (!Objects.equals(linkHref, link.linkHref)) return false;
        return Objects.equals(linkTitle, link.linkTitle);
    }

    @Override
    public int hashCode() {
        // A null string hashes as 0; for example, a null href with title "a" gives 31 * 0 + 97 =
        // 97.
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

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel source) {
            return new Link(source);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the href first and the title second, so this write order
        // must stay the same as that read order.
        dest.writeString(this.linkHref);
        dest.writeString(this.linkTitle);
    }

    public Link(Parcel in) {
        this.linkHref = in.readString();
        this.linkTitle = in.readString();
    }
}
