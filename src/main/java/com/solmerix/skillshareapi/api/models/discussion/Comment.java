/*
 * Holds one reply to a discussion and lets it travel between Android components as a Parcel. Gson
 * fills the annotated fields from the JSON, and CommentApi's ShowResponse.assemble sets user from
 * the embedded author. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them, and CREATOR is what the platform calls to rebuild instances.
 */
package com.solmerix.skillshareapi.api.models.discussion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.models.user.User;

/**
 * A reply to a discussion. Its author comes from the answer's "_embedded.author" (see CommentApi).
 */
public class Comment implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("comment")
    public String description;

    @SerializedName("commentable_id")
    public int commentableId;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("is_teacher")
    public boolean isUserTheTeacherOfThisCourse;

    public User user;

    public Comment() {
    }

    /**
     * Reads the fields in the same order and types that writeToParcel writes them. Reordering one
     * side without the other shifts every later read; for example, swapping the id and
     * commentableId reads would exchange their values without any error.
     */
    protected Comment(Parcel in) {
        id = in.readInt();
        description = in.readString();
        commentableId = in.readInt();
        createdAt = in.readString();
        // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // this read treats any non-zero byte as true.
        isUserTheTeacherOfThisCourse = in.readByte() != 0;
        user = in.readParcelable(User.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(description);
        dest.writeInt(commentableId);
        dest.writeString(createdAt);
        dest.writeByte((byte) (isUserTheTeacherOfThisCourse ? 1 : 0));
        // user may be null; writeParcelable records that, so readParcelable in the constructor
        // gives null back.
        dest.writeParcelable(user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
