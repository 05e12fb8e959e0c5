/*
 * Models a single vote as five plain fields. JsonUtil fills them from JSON by their SerializedName
 * keys, and they travel between Android components as a Parcel. The Parcel constructor reads in
 * the exact order writeToParcel writes, and equals and hashCode cover all five fields.
 */
package com.solmerix.Solmerix.core_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillsharecore.utils.JsonUtil;

import org.json.JSONObject;

/**
 * Defines the data model
 * for a vote
 */
public class Vote implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("value")
    public int value;
    @SerializedName("user_id")
    public int userId;
    @SerializedName("voteable_id")
    public int voteableId;
    @SerializedName("voteable_type")
    public String voteableType;


    /**
     * All parsing is left to JsonUtil, keyed by the SerializedName values on the fields.
     */
    public static Vote createFromJson(JSONObject jsonObject) {
        return JsonUtil.createModelFromJson(jsonObject, Vote.class);
    }

    public Vote() {

    }

    /**
     * Reads the four ints and then the string in the order writeToParcel writes them; reordering
     * either side shifts every later value.
     */
    protected Vote(Parcel in) {
        id = in.readInt();
        value = in.readInt();
        userId = in.readInt();
        voteableId = in.readInt();
        voteableType = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(value);
        dest.writeInt(userId);
        dest.writeInt(voteableId);
        dest.writeString(voteableType);
    }

    /**
     * Two votes are equal only if all five fields match; voteableType compares by content, and two
     * nulls match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Vote vote = (Vote) o;

        if (id != vote.id) return false;
        if (value != vote.value) return false;
        if (userId != vote.userId) return false;
        if (voteableId != vote.voteableId) return false;
        return voteableType != null ? voteableType.equals(vote.voteableType) : vote.voteableType == null;
    }

    /**
     * Uses the same five fields as equals, so votes that are equal always hash the same.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + value;
        result = 31 * result + userId;
        result = 31 * result + voteableId;
        result = 31 * result + (voteableType != null ? voteableType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Vote{" +
                "id=" + id +
                ", value=" + value +
                ", userId=" + userId +
                ", voteableId=" + voteableId +
                ", voteableType='" + voteableType + '\'' +
                '}';
    }

    public static final Parcelable.Creator<Vote> CREATOR = new Parcelable.Creator<Vote>() {
        public final Vote createFromParcel(Parcel in) {
            return new Vote(in);
        }

        public final Vote[] newArray(int size) {
            return new Vote[size];
        }
    };
}
