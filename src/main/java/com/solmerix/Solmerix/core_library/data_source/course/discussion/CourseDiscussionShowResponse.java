/*
 * Gson maps a single course discussion plus its embedded author and latest comment. assemble()
 * turns it into a display-ready Discussion. Parcel reading and writing are done by hand here, so
 * the two methods must stay in the same field order.
 */
package com.solmerix.Solmerix.core_library.data_source.course.discussion;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Comment;
import com.solmerix.Solmerix.core_library.model.Discussion;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.ArrayList;

public class CourseDiscussionShowResponse extends Discussion {

    @SerializedName("_embedded")
    public DiscussionShowResponseEmbedded embedded;

    /**
     * Mutates and returns this instance. Example: a description of "<p>Hi</p>\n" becomes "Hi". Any
     * comment list from JSON is replaced by a fresh list holding at most one entry, the assembled
     * latestComment. It is left empty when there is none.
     */
    public Discussion assemble() {
        this.author = this.embedded.author;
        this.description = Html.fromHtml(this.description).toString().trim();

        this.comments = new ArrayList<>();
        if (this.embedded.replyShowResponse != null) {
            this.comments.add(this.embedded.replyShowResponse.assemble());
        }

        return this;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each list is preceded by a
     * marker byte, 1 when present and 0 when null, so a null list comes back as null rather than
     * as an empty list.
     */
    protected CourseDiscussionShowResponse(Parcel in) {
        this.id = in.readInt();
        this.description = in.readString();
        this.createdAt = in.readString();
        this.numberOfLikes = in.readInt();
        this.numberOfComments = in.readInt();
        this.isAuthorTheTeacherOfThisCourse = in.readByte() != 0;
        this.lastActiveTime = in.readString();
        this.author = (Author) in.readValue(Author.class.getClassLoader());
        if (in.readByte() == 0x01) {
            this.comments = new ArrayList<Comment>();
            in.readList(this.comments, Comment.class.getClassLoader());
        } else {
            this.comments = null;
        }
        if (in.readByte() == 0x01) {
            this.actions = new ArrayList<Action>();
            in.readList(this.actions, Action.class.getClassLoader());
        } else {
            this.actions = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.description);
        dest.writeString(this.createdAt);
        dest.writeInt(this.numberOfLikes);
        dest.writeInt(this.numberOfComments);
        dest.writeByte((byte) (this.isAuthorTheTeacherOfThisCourse ? 1 : 0));
        dest.writeString(this.lastActiveTime);
        // writeValue also records the value's type, which is why the constructor reads it back
        // with readValue and a class loader.
        dest.writeValue(this.author);

        if (comments == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.comments);
        }

        if (actions == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.actions);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CourseDiscussionShowResponse> CREATOR = new Parcelable.Creator<CourseDiscussionShowResponse>() {
        @Override
        public CourseDiscussionShowResponse createFromParcel(Parcel in) {
            return new CourseDiscussionShowResponse(in);
        }

        @Override
        public CourseDiscussionShowResponse[] newArray(int size) {
            return new CourseDiscussionShowResponse[size];
        }
    };

    public class DiscussionShowResponseEmbedded {

        @SerializedName("author")
        public Author author;

        /**
         * The JSON carries only the latest comment, not the whole thread, which is why assemble()
         * builds a list of at most one.
         */
        @SerializedName("latestComment")
        public CourseDiscussionCommentShowResponse replyShowResponse;

    }

}
