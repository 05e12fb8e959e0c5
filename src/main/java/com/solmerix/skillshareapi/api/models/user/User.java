/*
 * Holds one user profile, which reaches this class in four ways: Gson fills the annotated fields
 * from API JSON, Room stores and loads it as a table row, the JSONObject constructor parses it by
 * hand, and the Parcel constructor rebuilds it after writeToParcel. All four paths share the same
 * public fields, so a new field must be wired into each path that should carry it. The Parcel
 * write and read methods must list fields in exactly the same order. Equality and hashing cover
 * profile data, links and actions, but not the string ids or the vanity name.
 */
package com.solmerix.skillshareapi.api.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.models.Link;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillsharecore.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@Entity
public class User implements Parcelable {
    static final String MEMBERSHIP_STATUS_NOT_LOGGED_IN = "not_logged_in";

    /**
     * Kept as an int; the JSON constructor reads it with getInt, so a value that cannot be read as
     * a number makes that constructor throw.
     */
    @SerializedName("username")
    @ColumnInfo
    @PrimaryKey
    public int username;

    @SerializedName("first_name")
    @ColumnInfo
    public String firstname;
    @SerializedName("last_name")
    @ColumnInfo
    @Nullable
    public String lastname;
    /**
     * Gson fills this from either "full_name" or "name", but the JSON constructor reads only
     * "full_name" and requires it.
     */
    @SerializedName(value = "full_name", alternate = {"name"})
    @ColumnInfo
    public String fullname;
    @SerializedName("headline")
    @ColumnInfo
    @Nullable
    public String headline;
    @SerializedName("url")
    @ColumnInfo
    @Nullable
    public String url;
    @SerializedName("pic")
    @ColumnInfo
    public String profilePictureUrl;
    /**
     * Gson also accepts "img" here, while the JSON constructor requires "pic_sm".
     */
    @SerializedName(value = "pic_sm", alternate = {"img"})
    @ColumnInfo
    @Nullable
    public String smallProfilePictureUrl;
    @SerializedName("pic_lg")
    @ColumnInfo
    @Nullable
    public String largeProfilePictureUrl;
    @SerializedName("is_teacher")
    @ColumnInfo
    public boolean isTeacher;
    /**
     * Gson accepts both spellings; the JSON constructor checks only "numFollowers" and otherwise
     * leaves the count at 0.
     */
    @SerializedName(value = "numFollowers", alternate = {"num_followers"})
    @ColumnInfo
    public int numberOfFollowers;
    @SerializedName("numFollowing")
    @ColumnInfo
    public int numberOfFollowing;
    @SerializedName("is_profile_private")
    @ColumnInfo
    public boolean isPrivate;

    /**
     * Not a Room column, so a User loaded from the database has a null uid; the JSON constructor
     * turns the numeric id into decimal text, so id 42 becomes "42".
     */
    @SerializedName("id")
    @Ignore
    public String uid = null;
    @SerializedName("gid")
    @Ignore
    @Nullable
    public String gid = null;

    @SerializedName("vanity_username")
    @ColumnInfo
    @Nullable
    public String vanityUsername;

    @Embedded(prefix = "link_self_")
    @Nullable
    public Link linkSelf;

    @Embedded(prefix = "link_my_classes_")
    @Nullable
    public Link linkMyClasses;

    @Embedded(prefix = "link_wish_list_")
    @Nullable
    public Link linkWishlist;

    @Embedded(prefix = "link_user_tags_")
    @Nullable
    public Link linkUserTags;

    @Embedded(prefix = "link_completions_")
    @Nullable
    public Link linkCompletions;

    @Embedded(prefix = "link_rosters_")
    @Nullable
    public Link linkRosters;

    @Embedded(prefix = "link_votes_")
    @Nullable
    public Link linkVotes;

    @Embedded(prefix = "link_projects_")
    @Nullable
    public Link linkProjects;

    /**
     * Not stored by Room and not written to a Parcel, so loaded or unparceled users start with
     * this empty list; it still takes part in equals and hashCode.
     */
    @Ignore
    public List<Action<?>> actions = new ArrayList<>();

    /**
     * Requires id, gid, username, first_name, full_name, pic, pic_sm, pic_lg and
     * is_profile_private, and throws JSONException if any is missing or has the wrong type; the
     * other fields are optional and vanity_username is never read here.
     */
    public User(JSONObject jsonObject) throws JSONException {

        uid = "" + jsonObject.getInt("id");
        gid = "" + jsonObject.getString("gid");

        username = jsonObject.getInt("username");

        firstname = jsonObject.getString("first_name");
        // An absent last_name becomes an empty string rather than null, which getFullName treats
        // as blank.
        lastname = jsonObject.optString("last_name", "");
        fullname = jsonObject.getString("full_name");

        if (jsonObject.has("headline")) {
            headline = jsonObject.getString("headline");
        }
        if (jsonObject.has("url")) {
            url = jsonObject.getString("url");
        }

        profilePictureUrl = jsonObject.getString("pic");
        smallProfilePictureUrl = jsonObject.getString("pic_sm");
        largeProfilePictureUrl = jsonObject.getString("pic_lg");

        // Optional flags and counts that are absent keep their Java defaults of false and 0.
        if (jsonObject.has("is_teacher")) {
            isTeacher = jsonObject.getBoolean("is_teacher");
        }
        if (jsonObject.has("numFollowers"))
            numberOfFollowers = jsonObject.getInt("numFollowers");
        if (jsonObject.has("numFollowing"))
            numberOfFollowing = jsonObject.getInt("numFollowing");

        // Required, unlike is_teacher, so a payload without it fails the whole parse.
        isPrivate = jsonObject.getBoolean("is_profile_private");

        // When "_links" is present, each of the seven link objects below and their href and title
        // are required; one missing entry makes the whole constructor throw. linkUserTags is read
        // when present.
        if (jsonObject.has("_links")) {
            JSONObject links = jsonObject.getJSONObject("_links");

            linkSelf = new Link(
                links.getJSONObject("self").getString("href"),
                links.getJSONObject("self").getString("title")
            );

            linkMyClasses = new Link(
                links.getJSONObject("my_classes").getString("href"),
                links.getJSONObject("my_classes").getString("title")
            );

            linkWishlist = new Link(
                links.getJSONObject("wishlist").getString("href"),
                links.getJSONObject("wishlist").getString("title")
            );

            if (links.has("user_tags")) {
                linkUserTags = new Link(
                    links.getJSONObject("user_tags").getString("href"),
                    links.getJSONObject("user_tags").getString("title")
                );
            }

            linkCompletions = new Link(
                links.getJSONObject("completions").getString("href"),
                links.getJSONObject("completions").getString("title")
            );

            linkRosters = new Link(
                links.getJSONObject("rosters").getString("href"),
                links.getJSONObject("rosters").getString("title")
            );

            linkVotes = new Link(
                links.getJSONObject("votes").getString("href"),
                links.getJSONObject("votes").getString("title")
            );

            linkProjects = new Link(
                links.getJSONObject("projects").getString("href"),
                links.getJSONObject("projects").getString("title")
            );
        }
    }

    /**
     * For callers that fill fields directly; everything keeps its default: numbers 0, booleans
     * false, strings and links null, and actions an empty list.
     */
    public User() {
    }

    /**
     * Prefers fullname when it is not blank, and otherwise joins first and last name; for example
     * firstname "Jo" and lastname "Lee" give "Jo Lee", a blank firstname with "Lee" gives "Lee",
     * and both blank give "".
     */
    public String getFullName() {
        if (!StringUtil.isBlankOrNull(fullname)) {
            return fullname;
        } else {
            // The separating space is only added when both first and last name are present.
            return (StringUtil.isBlankOrNull(firstname) ? "" : firstname)
                + (StringUtil.isBlankOrNull(lastname) || StringUtil.isBlankOrNull(firstname) ? (StringUtil.isBlankOrNull(lastname) ? "" : lastname) : " " + lastname);
        }
    }

    @Override
    public String toString() {
        // Leaves out uid, gid and vanityUsername, so two users that differ only in those print the
        // same.
        return "User{" +
            "username=" + username +
            ", firstname='" + firstname + '\'' +
            ", lastname='" + lastname + '\'' +
            ", fullname='" + fullname + '\'' +
            ", headline='" + headline + '\'' +
            ", url='" + url + '\'' +
            ", profilePictureUrl='" + profilePictureUrl + '\'' +
            ", smallProfilePictureUrl='" + smallProfilePictureUrl + '\'' +
            ", largeProfilePictureUrl='" + largeProfilePictureUrl + '\'' +
            ", isTeacher=" + isTeacher +
            ", numberOfFollowers=" + numberOfFollowers +
            ", numberOfFollowing=" + numberOfFollowing +
            ", isPrivate=" + isPrivate +
            ", linkSelf=" + linkSelf +
            ", linkMyClasses=" + linkMyClasses +
            ", linkWishlist=" + linkWishlist +
            ", linkUserTags=" + linkUserTags +
            ", linkCompletions=" + linkCompletions +
            ", linkRosters=" + linkRosters +
            ", linkVotes=" + linkVotes +
            ", linkProjects=" + linkProjects +
            ", actions=" + actions +
            '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 to report that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must have a matching read at the same position in the Parcel
        // constructor; inserting, removing or reordering one shifts every later read onto the
        // wrong value.
        dest.writeInt(this.username);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.fullname);
        dest.writeString(this.headline);
        dest.writeString(this.url);
        dest.writeString(this.profilePictureUrl);
        dest.writeString(this.smallProfilePictureUrl);
        dest.writeString(this.largeProfilePictureUrl);
        // Booleans travel as a single byte, 1 for true and 0 for false, and are turned back by
        // testing for non-zero.
        dest.writeByte((byte) (this.isTeacher ? 1 : 0));
        dest.writeInt(this.numberOfFollowers);
        dest.writeInt(this.numberOfFollowing);
        dest.writeByte((byte) (this.isPrivate ? 1 : 0));
        // writeValue records a type tag before the value, so null links survive the round trip as
        // null, which a plain string write would not do for a Link.
        dest.writeValue(this.linkSelf);
        dest.writeValue(this.linkMyClasses);
        dest.writeValue(this.linkWishlist);
        dest.writeValue(this.linkUserTags);
        dest.writeValue(this.linkCompletions);
        dest.writeValue(this.linkRosters);
        dest.writeValue(this.linkVotes);
        dest.writeValue(this.linkProjects);
        // Written after the links and before the ids; the reader follows this same order.
        dest.writeString(this.vanityUsername);
        // The ids also go through writeValue, so a null uid or gid reads back as null.
        dest.writeValue(this.uid);
        dest.writeValue(this.gid);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; actions is not in the parcel, so it
     * comes back as the empty list from the field initializer.
     */
    public User(Parcel in) {
        this.username = in.readInt();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.fullname = in.readString();
        this.headline = in.readString();
        this.url = in.readString();
        this.profilePictureUrl = in.readString();
        this.smallProfilePictureUrl = in.readString();
        this.largeProfilePictureUrl = in.readString();
        this.isTeacher = in.readByte() != 0;
        this.numberOfFollowers = in.readInt();
        this.numberOfFollowing = in.readInt();
        this.isPrivate = in.readByte() != 0;
        // Each link is read with Link's class loader so the tagged value can be rebuilt as a Link
        // and then cast; a null that was written reads back as null.
        this.linkSelf = (Link) in.readValue(Link.class.getClassLoader());
        this.linkMyClasses = (Link) in.readValue(Link.class.getClassLoader());
        this.linkWishlist = (Link) in.readValue(Link.class.getClassLoader());
        this.linkUserTags = (Link) in.readValue(Link.class.getClassLoader());
        this.linkCompletions = (Link) in.readValue(Link.class.getClassLoader());
        this.linkRosters = (Link) in.readValue(Link.class.getClassLoader());
        this.linkVotes = (Link) in.readValue(Link.class.getClassLoader());
        this.linkProjects = (Link) in.readValue(Link.class.getClassLoader());
        this.vanityUsername = in.readString();
        this.uid = (String) in.readValue(String.class.getClassLoader());
        this.gid = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild parceled users; createFromParcel hands
     * off to the Parcel constructor and newArray only allocates.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Compares fields one at a time and returns false at the first difference; uid, gid and
     * vanityUsername are not compared, so users differing only there are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof User)) return false;
        User user = (User) o;
        if (this.username != user.username) return false;
        if (isTeacher != user.isTeacher) return false;
        if (numberOfFollowers != user.numberOfFollowers) return false;
        if (numberOfFollowing != user.numberOfFollowing) return false;
        if (isPrivate != user.isPrivate) return false;
        // Objects.equals treats two nulls as equal and a null against a value as unequal.
        if (!Objects.equals(firstname, user.firstname)) return false;
        if (!Objects.equals(lastname, user.lastname)) return false;
        if (!Objects.equals(fullname, user.fullname)) return false;
        if (!Objects.equals(headline, user.headline)) return false;
        if (!Objects.equals(url, user.url)) return false;
        if (!Objects.equals(profilePictureUrl, user.profilePictureUrl))
            return false;
        if (!Objects.equals(smallProfilePictureUrl, user.smallProfilePictureUrl))
            return false;
        if (!Objects.equals(largeProfilePictureUrl, user.largeProfilePictureUrl))
            return false;
        if (!Objects.equals(linkSelf, user.linkSelf)) return false;
        if (!Objects.equals(linkMyClasses, user.linkMyClasses)) return false;
        if (!Objects.equals(linkWishlist, user.linkWishlist)) return false;
        if (!Objects.equals(linkUserTags, user.linkUserTags)) return false;
        if (!Objects.equals(linkCompletions, user.linkCompletions)) return false;
        if (!Objects.equals(linkRosters, user.linkRosters)) return false;
        if (!Objects.equals(linkVotes, user.linkVotes)) return false;
        if (!Objects.equals(linkProjects, user.linkProjects)) return false;
        // List equality compares the actions element by element in order, so it depends on how
        // Action defines equals.
        return Objects.equals(actions, user.actions);
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal users always produce equal
        // hashes; int overflow wraps silently and is harmless here.
        int result = username;
        // Each null field counts as 0 and each boolean as 1 or 0, matching the null handling in
        // equals.
        result = 31 * result + (firstname != null ? firstname.hashCode() : 0);
        result = 31 * result + (lastname != null ? lastname.hashCode() : 0);
        result = 31 * result + (fullname != null ? fullname.hashCode() : 0);
        result = 31 * result + (headline != null ? headline.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (profilePictureUrl != null ? profilePictureUrl.hashCode() : 0);
        result = 31 * result + (smallProfilePictureUrl != null ? smallProfilePictureUrl.hashCode() : 0);
        result = 31 * result + (largeProfilePictureUrl != null ? largeProfilePictureUrl.hashCode() : 0);
        result = 31 * result + (isTeacher ? 1 : 0);
        result = 31 * result + numberOfFollowers;
        result = 31 * result + numberOfFollowing;
        result = 31 * result + (isPrivate ? 1 : 0);
        result = 31 * result + (linkSelf != null ? linkSelf.hashCode() : 0);
        result = 31 * result + (linkMyClasses != null ? linkMyClasses.hashCode() : 0);
        result = 31 * result + (linkWishlist != null ? linkWishlist.hashCode() : 0);
        result = 31 * result + (linkUserTags != null ? linkUserTags.hashCode() : 0);
        result = 31 * result + (linkCompletions != null ? linkCompletions.hashCode() : 0);
        result = 31 * result + (linkRosters != null ? linkRosters.hashCode() : 0);
        result = 31 * result + (linkVotes != null ? linkVotes.hashCode() : 0);
        result = 31 * result + (linkProjects != null ? linkProjects.hashCode() : 0);
        // An empty actions list contributes List's empty-list hash rather than 0, so a user with
        // no actions still hashes differently from one whose actions is null.
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        return result;
    }
}
