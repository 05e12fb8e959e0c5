/*
 * Represents a user profile that can be built three ways and stored in a Room table keyed by
 * username. Gson fills it from API JSON using the SerializedName keys, the JSONObject constructor
 * parses the same shape by hand, and the Parcel constructor restores what writeToParcel wrote, in
 * the same order. Room persists most fields as columns of authors, flattening each Link into
 * prefixed columns, while actions and planType stay in memory only. getFullName derives a display
 * name, and equals and hashCode compare profile content.
 */
package com.solmerix.Solmerix.core_library.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.models.Link;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillsharecore.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows live in the authors table, with an index declared on the username column, which is also the
 * primary key below.
 */
@Entity(tableName = "authors",
        indices = {@Index("username")})
public class Author implements Parcelable {

    // Lets Android rebuild an Author from a parcel by delegating to the protected Parcel
    // constructor.
    public static final Creator<Author> CREATOR = new Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        @Override
        public Author[] newArray(int size) {
            // Array factory that Parcelable.Creator requires for typed arrays.
            return new Author[size];
        }
    };

    // Numeric id that serves as the Room primary key, so saving two authors with the same value
    // targets the same row.
    @SerializedName("username")
    @ColumnInfo(name = "username")
    @PrimaryKey
    public int username;

    @SerializedName("first_name")
    @ColumnInfo(name = "first_name")
    public String firstname;

    @SerializedName("last_name")
    @ColumnInfo(name = "last_name")
    public String lastname;

    // Gson accepts either full_name or name for this field; the JSONObject constructor reads only
    // full_name.
    @SerializedName(value = "full_name", alternate = "name")
    @ColumnInfo(name = "full_name")
    public String fullname;

    @SerializedName("headline")
    @ColumnInfo(name = "headline")
    public String headline;

    @SerializedName("url")
    @ColumnInfo(name = "url")
    public String url;

    @SerializedName("pic")
    @ColumnInfo(name = "pic")
    public String profilePictureUrl;

    // Gson maps either pic_sm or img into this field.
    @SerializedName(value = "pic_sm", alternate = "img")
    @ColumnInfo(name = "pic_sm")
    public String smallProfilePictureUrl;

    @SerializedName("pic_lg")
    @ColumnInfo(name = "pic_lg")
    public String largeProfilePictureUrl;

    @SerializedName("is_teacher")
    @ColumnInfo(name = "is_teacher")
    public boolean isTeacher;

    @SerializedName("is_member")
    @ColumnInfo(name = "is_member")
    public boolean isMember;

    @SerializedName("is_ios_member")
    @ColumnInfo(name = "is_ios_member")
    public boolean isiOSMember;

    @SerializedName("membership_label")
    @ColumnInfo(name = "membership_label")
    public String membershipLabel;

    // Gson reads numFollowers or num_followers here, but numberOfFollowing below only from
    // numFollowing; the JSONObject constructor reads only the camel-case keys.
    @SerializedName(value = "numFollowers", alternate = "num_followers")
    @ColumnInfo(name = "num_followers")
    public int numberOfFollowers;

    @SerializedName("numFollowing")
    @ColumnInfo(name = "num_following")
    public int numberOfFollowing;

    @SerializedName("is_profile_private")
    @ColumnInfo(name = "is_profile_private")
    public boolean isPrivate;

    // Marked Ignore, so Room keeps no column for it, and it is neither parceled nor compared in
    // equals.
    @Ignore
    @SerializedName("plan_type")
    public String planType;

    // Starts as an empty list so callers can add actions without a null check; Room ignores it and
    // writeToParcel skips it, yet equals and hashCode include it.
    @Ignore
    public List<Action> actions = new ArrayList<>();

    // Each Link is flattened into columns whose names start with the given prefix, so the eight
    // embedded links never collide in the table.
    @Embedded(prefix = "link_self_")
    public Link linkSelf;

    @Embedded(prefix = "link_my_classes_")
    public Link linkMyClasses;

    @Embedded(prefix = "link_wish_list_")
    public Link linkWishlist;

    @Embedded(prefix = "link_user_tags_")
    public Link linkUserTags;

    @Embedded(prefix = "link_completions_")
    public Link linkCompletions;

    @Embedded(prefix = "link_rosters_")
    public Link linkRosters;

    @Embedded(prefix = "link_votes_")
    public Link linkVotes;

    @Embedded(prefix = "link_projects_")
    public Link linkProjects;

    // Persisted and read by Gson, but not parceled, not read by the JSONObject constructor and not
    // compared in equals.
    @ColumnInfo(name = "vanity_username")
    @SerializedName("vanity_username")
    public String vanityUsername;

    // No-arg constructor through which Gson and Room can create an instance before filling its
    // fields.
    public Author() {
    }

    // Reads values in exactly the order writeToParcel writes them; moving or adding a field on one
    // side without the other shifts every later read.
    protected Author(Parcel in) {
        username = in.readInt();
        firstname = in.readString();
        lastname = in.readString();
        fullname = in.readString();
        headline = in.readString();
        url = in.readString();
        profilePictureUrl = in.readString();
        smallProfilePictureUrl = in.readString();
        largeProfilePictureUrl = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads as true.
        isTeacher = in.readByte() != 0;
        isMember = in.readByte() != 0;
        isiOSMember = in.readByte() != 0;
        membershipLabel = in.readString();
        numberOfFollowers = in.readInt();
        numberOfFollowing = in.readInt();
        isPrivate = in.readByte() != 0;
        // readValue pairs with writeValue, so a null link comes back as null; the eight link reads
        // must stay in the same order as the eight writeValue calls.
        linkSelf = (Link) in.readValue(Link.class.getClassLoader());
        linkMyClasses = (Link) in.readValue(Link.class.getClassLoader());
        linkWishlist = (Link) in.readValue(Link.class.getClassLoader());
        linkUserTags = (Link) in.readValue(Link.class.getClassLoader());
        linkCompletions = (Link) in.readValue(Link.class.getClassLoader());
        linkRosters = (Link) in.readValue(Link.class.getClassLoader());
        linkVotes = (Link) in.readValue(Link.class.getClassLoader());
        linkProjects = (Link) in.readValue(Link.class.getClassLoader());
    }

    // Parses a profile by hand: username, first_name, last_name, full_name, pic, pic_sm, pic_lg
    // and is_profile_private are required and throw JSONException when missing, while the has
    // checks leave optional fields at their defaults of null, false or 0.
    public Author(JSONObject json) throws JSONException {
        this.username = json.getInt("username");
        this.firstname = json.getString("first_name");
        this.lastname = json.getString("last_name");
        this.fullname = json.getString("full_name");
        // Each has check leaves the field at its default when the key is absent; a key that is
        // present but cannot be read as the requested type still throws.
        if (json.has("headline")) {
            this.headline = json.getString("headline");
        }
        if (json.has("url")) {
            this.url = json.getString("url");
        }
        // Unlike headline and url, the three picture keys are required.
        this.profilePictureUrl = json.getString("pic");
        this.smallProfilePictureUrl = json.getString("pic_sm");
        this.largeProfilePictureUrl = json.getString("pic_lg");
        if (json.has("is_teacher")) {
            this.isTeacher = json.getBoolean("is_teacher");
        }
        if (json.has("is_member")) {
            this.isMember = json.getBoolean("is_member");
        }
        if (json.has("is_ios_member")) {
            this.isiOSMember = json.getBoolean("is_ios_member");
        }
        if (json.has("membership_label")) {
            this.membershipLabel = json.getString("membership_label");
        }
        if (json.has("numFollowers")) {
            // Follower counts come from the camel-case keys only; num_followers, which Gson
            // accepts, is ignored here.
            this.numberOfFollowers = json.getInt("numFollowers");
        }
        if (json.has("numFollowing")) {
            this.numberOfFollowing = json.getInt("numFollowing");
        }
        // Required like the name fields above: a payload without is_profile_private fails the
        // whole constructor.
        this.isPrivate = json.getBoolean("is_profile_private");

        // If _links is present, every link read below except user_tags must exist with both href
        // and title, or the whole constructor throws.
        if (json.has("_links")) {
            // getJSONObject throws if _links is present but is not an object.
            JSONObject jsonLinks = json.getJSONObject("_links");
            // Each link looks up its object twice, once for href and once for title.
            this.linkSelf = new Link(
                    jsonLinks.getJSONObject("self").getString("href"),
                    jsonLinks.getJSONObject("self").getString("title")
            );
            this.linkMyClasses = new Link(
                    jsonLinks.getJSONObject("my_classes").getString("href"),
                    jsonLinks.getJSONObject("my_classes").getString("title")
            );
            this.linkWishlist = new Link(
                    jsonLinks.getJSONObject("wishlist").getString("href"),
                    jsonLinks.getJSONObject("wishlist").getString("title")
            );
            // The only optional link: without user_tags, linkUserTags stays null while the other
            // links are still set.
            if (jsonLinks.has("user_tags")) {
                this.linkUserTags = new Link(
                        jsonLinks.getJSONObject("user_tags").getString("href"),
                        jsonLinks.getJSONObject("user_tags").getString("title")
                );
            }
            this.linkCompletions = new Link(
                    jsonLinks.getJSONObject("completions").getString("href"),
                    jsonLinks.getJSONObject("completions").getString("title")
            );
            this.linkRosters= new Link(
                    jsonLinks.getJSONObject("rosters").getString("href"),
                    jsonLinks.getJSONObject("rosters").getString("title")
            );
            this.linkVotes = new Link(
                    jsonLinks.getJSONObject("votes").getString("href"),
                    jsonLinks.getJSONObject("votes").getString("title")
            );
            this.linkProjects = new Link(
                    jsonLinks.getJSONObject("projects").getString("href"),
                    jsonLinks.getJSONObject("projects").getString("title")
            );
        }
    }

    // Prefers fullname, otherwise joins first and last names. For example, firstname "Sam" and
    // lastname "Lee" give "Sam Lee", a lastname alone gives "Lee" with no leading space, and both
    // empty give an empty string.
    public String getFullName() {
        String fullName;
        if (!StringUtil.isEmpty(this.fullname)) {
            fullName = this.fullname;
        } else {
            StringBuilder sb = new StringBuilder();

            // A null or empty first name contributes nothing to the builder.
            sb.append(StringUtil.isEmpty(this.firstname) ? "" : this.firstname);
            // Separate the last name with a space only when a first name precedes it
            sb.append(StringUtil.isEmpty(this.lastname) ? "" :
                    (StringUtil.isEmpty(sb.toString()) ? this.lastname : " " + this.lastname));

            fullName = sb.toString();
        }

        return fullName;
    }

    // True only when the runtime object is a GuestAuthor, decided by type rather than by any
    // field.
    public boolean isGuest() {
        return this instanceof GuestAuthor;
    }

    // instanceof lets a subclass such as GuestAuthor equal a plain Author with the same content.
    // Every parceled field plus actions is compared; planType and vanityUsername are not.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Author)) return false;

        Author author = (Author) o;

        // Primitive fields are checked first, so cheap mismatches return before any string or link
        // comparison.
        if (username != author.username) return false;
        if (isTeacher != author.isTeacher) return false;
        if (isMember != author.isMember) return false;
        if (isiOSMember != author.isiOSMember) return false;
        if (numberOfFollowers != author.numberOfFollowers) return false;
        if (numberOfFollowing != author.numberOfFollowing) return false;
        if (isPrivate != author.isPrivate) return false;
        if (firstname != null ? !firstname.equals(author.firstname) : author.firstname != null)
            return false;
        if (lastname != null ? !lastname.equals(author.lastname) : author.lastname != null)
            return false;
        if (fullname != null ? !fullname.equals(author.fullname) : author.fullname != null)
            return false;
        if (headline != null ? !headline.equals(author.headline) : author.headline != null)
            return false;
        if (url != null ? !url.equals(author.url) : author.url != null) return false;
        if (profilePictureUrl != null ? !profilePictureUrl.equals(author.profilePictureUrl) : author.profilePictureUrl != null)
            return false;
        if (smallProfilePictureUrl != null ? !smallProfilePictureUrl.equals(author.smallProfilePictureUrl) : author.smallProfilePictureUrl != null)
            return false;
        if (largeProfilePictureUrl != null ? !largeProfilePictureUrl.equals(author.largeProfilePictureUrl) : author.largeProfilePictureUrl != null)
            return false;
        if (membershipLabel != null ? !membershipLabel.equals(author.membershipLabel) : author.membershipLabel != null)
            return false;
        if (linkSelf != null ? !linkSelf.equals(author.linkSelf) : author.linkSelf != null)
            return false;
        if (linkMyClasses != null ? !linkMyClasses.equals(author.linkMyClasses) : author.linkMyClasses != null)
            return false;
        if (linkWishlist != null ? !linkWishlist.equals(author.linkWishlist) : author.linkWishlist != null)
            return false;
        if (linkUserTags != null ? !linkUserTags.equals(author.linkUserTags) : author.linkUserTags != null)
            return false;
        if (linkCompletions != null ? !linkCompletions.equals(author.linkCompletions) : author.linkCompletions != null)
            return false;
        if (linkRosters != null ? !linkRosters.equals(author.linkRosters) : author.linkRosters != null)
            return false;
        if (linkVotes != null ? !linkVotes.equals(author.linkVotes) : author.linkVotes != null)
            return false;
        if (linkProjects != null ? !linkProjects.equals(author.linkProjects) : author.linkProjects != null)
            return false;
        // actions is compared with List.equals, so the same actions in a different order make two
        // authors unequal.
        return actions != null ? actions.equals(author.actions) : author.actions == null;
    }

    @Override
    public int hashCode() {
        // Folds the same fields equals compares, in the same 31-multiplier pattern, starting from
        // username; booleans add 1 or 0 and null references add 0, so equal authors always hash
        // alike.
        int result = username;
        result = 31 * result + (firstname != null ? firstname.hashCode() : 0);
        result = 31 * result + (lastname != null ? lastname.hashCode() : 0);
        result = 31 * result + (fullname != null ? fullname.hashCode() : 0);
        result = 31 * result + (headline != null ? headline.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (profilePictureUrl != null ? profilePictureUrl.hashCode() : 0);
        result = 31 * result + (smallProfilePictureUrl != null ? smallProfilePictureUrl.hashCode() : 0);
        result = 31 * result + (largeProfilePictureUrl != null ? largeProfilePictureUrl.hashCode() : 0);
        result = 31 * result + (isTeacher ? 1 : 0);
        result = 31 * result + (isMember ? 1 : 0);
        result = 31 * result + (isiOSMember ? 1 : 0);
        result = 31 * result + (membershipLabel != null ? membershipLabel.hashCode() : 0);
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
        // actions enters the hash, so mutating the list after putting the author in a hash-based
        // set changes its bucket.
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field equals uses, including actions, but not planType or vanityUsername.
        return "Author{" +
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
                ", isMember=" + isMember +
                ", isiOSMember=" + isiOSMember +
                ", membershipLabel='" + membershipLabel + '\'' +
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

    // Returns 0 because the parcel holds no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

    // Writes fields in the order the Parcel constructor reads them. planType, actions and
    // vanityUsername are not written, so after a round trip actions is an empty list and the other
    // two are null.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(username);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(fullname);
        dest.writeString(headline);
        dest.writeString(url);
        dest.writeString(profilePictureUrl);
        dest.writeString(smallProfilePictureUrl);
        dest.writeString(largeProfilePictureUrl);
        dest.writeByte((byte) (isTeacher ? 1 : 0));
        dest.writeByte((byte) (isMember ? 1 : 0));
        dest.writeByte((byte) (isiOSMember ? 1 : 0));
        dest.writeString(membershipLabel);
        dest.writeInt(numberOfFollowers);
        dest.writeInt(numberOfFollowing);
        dest.writeByte((byte) (isPrivate ? 1 : 0));
        dest.writeValue(linkSelf);
        dest.writeValue(linkMyClasses);
        dest.writeValue(linkWishlist);
        dest.writeValue(linkUserTags);
        dest.writeValue(linkCompletions);
        dest.writeValue(linkRosters);
        dest.writeValue(linkVotes);
        dest.writeValue(linkProjects);
    }
}
