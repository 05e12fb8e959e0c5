/*
 * Holds one class discussion with its author, the replies known so far and the current user's
 * like, and lets it cross component boundaries as a Parcel. DiscussionApi's ShowResponse.assemble
 * builds it from a server answer. The like is attached afterwards through setVote. The parcel
 * constructor and writeToParcel share a fixed field order, and the comments list travels through
 * Comment.CREATOR.
 */
package com.solmerix.skillshareapi.api.models.discussion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.model.Vote;
import com.solmerix.skillshareapi.api.models.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A class discussion, with the current user's vote (like) on it once known. The author and the
 * latest comments come from the answer's "_embedded" part (see DiscussionApi).
 */
public class Discussion implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("description")
    public String description;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("num_comments")
    public int numberOfComments;

    @SerializedName("num_likes")
    public int numberOfLikes;

    @SerializedName("is_teacher")
    public boolean isAuthorTheTeacherOfThisCourse;

    public User author;

    /**
     * Starts as an empty list and is never left null by this class. The parcel constructor fills
     * this same list, and assemble swaps in a one-element list when the answer carries a latest
     * reply.
     */
    public List<Comment> comments = new ArrayList<>();

    /**
     * Stays null until setVote is called; the parcel carries it as the last field.
     */
    public Vote vote;

    public Discussion() {
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }

    /**
     * Any non-null Vote counts as a like, whatever its contents, so setVote(null) turns the like
     * off. numberOfLikes is not touched here, so the count and this flag are kept in step only by
     * whoever calls setVote.
     */
    public boolean isLikedByCurrentUser() {
        return vote != null;
    }

    protected Discussion(Parcel in) {
        id = in.readInt();
        description = in.readString();
        createdAt = in.readString();
        numberOfComments = in.readInt();
        numberOfLikes = in.readInt();
        isAuthorTheTeacherOfThisCourse = in.readByte() != 0;
        author = in.readParcelable(User.class.getClassLoader());
        // Fills the list created by the field initializer, which Java runs before this constructor
        // body, so that list already exists here. Each element is rebuilt through Comment.CREATOR.
        in.readTypedList(comments, Comment.CREATOR);
        vote = in.readParcelable(Vote.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(description);
        dest.writeString(createdAt);
        dest.writeInt(numberOfComments);
        dest.writeInt(numberOfLikes);
        dest.writeByte((byte) (isAuthorTheTeacherOfThisCourse ? 1 : 0));
        dest.writeParcelable(author, flags);
        // Each Comment writes itself through its own writeToParcel; the constructor reads them
        // back with readTypedList and Comment.CREATOR.
        dest.writeTypedList(comments);
        dest.writeParcelable(vote, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Discussion> CREATOR = new Creator<Discussion>() {
        @Override
        public Discussion createFromParcel(Parcel in) {
            return new Discussion(in);
        }

        @Override
        public Discussion[] newArray(int size) {
            return new Discussion[size];
        }
    };
}
