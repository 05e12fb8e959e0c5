/*
 * Gson maps a discussion comment whose author arrives nested under "_embedded". assemble() copies
 * that author onto the inherited Comment author field, so callers get a plain Comment. The class
 * is also Parcelable: reading is delegated to the Comment parcel constructor, while writeToParcel
 * writes the fields itself.
 */
package com.solmerix.Solmerix.core_library.data_source.course.discussion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Comment;

public class CourseDiscussionCommentShowResponse extends Comment {

    @SerializedName("_embedded")
    public Embedded embedded;

    /**
     * Mutates and returns this instance. It throws NullPointerException when the JSON had no
     * "_embedded" object, because embedded is then null.
     */
    public Comment assemble() {
        this.author = this.embedded.author;
        return this;
    }

    protected CourseDiscussionCommentShowResponse(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the order the Comment parcel constructor reads back, or
        // fields will be read into the wrong slots.
        dest.writeInt(this.id);
        dest.writeString(this.description);
        dest.writeInt(this.commentableId);
        dest.writeString(this.commentableType);
        dest.writeString(this.createdAt);
        dest.writeByte((byte) (this.isAuthorTheTeacherOfThisCourse ? 1 : 0));
        dest.writeValue(this.author);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CourseDiscussionCommentShowResponse> CREATOR = new Parcelable.Creator<CourseDiscussionCommentShowResponse>() {
        @Override
        public CourseDiscussionCommentShowResponse createFromParcel(Parcel in) {
            return new CourseDiscussionCommentShowResponse(in);
        }

        @Override
        public CourseDiscussionCommentShowResponse[] newArray(int size) {
            return new CourseDiscussionCommentShowResponse[size];
        }
    };

    /**
     * Mirrors the "_embedded" JSON object, which carries only the comment's author.
     */
    public class Embedded {

        @SerializedName("author")
        public Author author;

    }

}
