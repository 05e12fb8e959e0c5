/*
 * A skill tag filled from JSON by its Gson field names and passed between screens as a Parcelable.
 * Tags compare by id alone, so a set holds one Tag per skill.
 */
package com.solmerix.Solmerix.core_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillsharecore.utils.JsonUtil;

import org.json.JSONObject;

/**
 * A skill (tag) as the Stitch cloud and the category list show it.
 */
public class Tag extends com.solmerix.skillshareapi.api.models.tags.BaseTag implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("thumbnail_url")
    public String thumbnailUrl;

    @SerializedName("num_followers")
    public int numFollowers;

    public Tag() {
    }

    public static Tag createFromJson(JSONObject json) {
        return JsonUtil.createModelFromJson(json, Tag.class);
    }

    /**
     * Reads id then name, the same order writeToParcel writes them. thumbnailUrl and numFollowers
     * are not written, so a Tag rebuilt from a Parcel has them as null and 0.
     */
    protected Tag(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public int getTagId() {
        return id;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    /** Tags are the same skill when their ids are (the tag selector keeps them in sets). */
    @Override
    public boolean equals(Object o) {
        return o instanceof Tag && ((Tag) o).id == id;
    }

    @Override
    public int hashCode() {
        // This matches equals: two tags with id 42 both hash to 42 and fall in the same bucket.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel rebuilds Tags through this, using the protected Parcel constructor.
     */
    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
