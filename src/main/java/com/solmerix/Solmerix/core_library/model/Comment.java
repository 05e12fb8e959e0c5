/*
 * Holds one comment as Gson maps it from JSON keys such as "comment" and "commentable_type", and
 * carries it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * move the seven fields in one fixed order, and CREATOR rebuilds instances through that
 * constructor. equals and hashCode both cover every field, including the nested author, so equal
 * comments hash alike.
 */
package com.solmerix.Solmerix.core_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Comment implements Parcelable {
    /**
     * Android looks up this static field by name when unparcelling. createFromParcel delegates to
     * the protected Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
    @SerializedName("id")
    public int id;
    @SerializedName("comment")
    public String description;
    @SerializedName("commentable_id")
    public int commentableId;
    @SerializedName("commentable_type")
    public String commentableType;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("is_teacher")
    public boolean isAuthorTheTeacherOfThisCourse;
    /**
     * This field has no SerializedName, so Gson matches the JSON key "author" by the field name.
     */
    public Author author;

    public Comment() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Comment comment = (Comment) o;

        // Primitives are compared first. Strings and author are compared next, with null equal
        // only to null.
        if (id != comment.id) return false;
        if (commentableId != comment.commentableId) return false;
        if (isAuthorTheTeacherOfThisCourse != comment.isAuthorTheTeacherOfThisCourse) return false;
        if (description != null ? !description.equals(comment.description) : comment.description != null)
            return false;
        if (commentableType != null ? !commentableType.equals(comment.commentableType) : comment.commentableType != null)
            return false;
        if (createdAt != null ? !createdAt.equals(comment.createdAt) : comment.createdAt != null)
            return false;
        return author != null ? author.equals(comment.author) : comment.author == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, using multiplier 31, with null counted as 0
        // and the boolean as 1 or 0.
        int result = id;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + commentableId;
        result = 31 * result + (commentableType != null ? commentableType.hashCode() : 0);
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (isAuthorTheTeacherOfThisCourse ? 1 : 0);
        result = 31 * result + (author != null ? author.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Reply{" +
                "id=" + id +
                ", description='" + description + '\'' +
                ", commentableId=" + commentableId +
                ", commentableType=" + commentableType +
                ", createdAt='" + createdAt + '\'' +
                ", isAuthorTheTeacherOfThisCourse=" + isAuthorTheTeacherOfThisCourse +
                ", author=" + author +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.description);
        dest.writeInt(this.commentableId);
        dest.writeString(this.commentableType);
        dest.writeString(this.createdAt);
        // The flag travels as byte 1 or 0, and the constructor reads any non-zero byte back as
        // true.
        dest.writeByte(this.isAuthorTheTeacherOfThisCourse ? (byte) 1 : (byte) 0);
        // writeValue records a type tag before the author, which is why the reader passes Author's
        // class loader. A null author comes back as null.
        dest.writeValue(this.author);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Reordering either side shifts every
     * later field.
     */
    protected Comment(Parcel in) {
        this.id = in.readInt();
        this.description = in.readString();
        this.commentableId = in.readInt();
        this.commentableType = in.readString();
        this.createdAt = in.readString();
        this.isAuthorTheTeacherOfThisCourse = in.readByte() != 0;
        this.author = (Author) in.readValue(Author.class.getClassLoader());
    }

}
