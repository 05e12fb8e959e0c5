/*
 * Holds one course as Gson parses it from JSON, with CourseGsonDeserializer filling in the teacher
 * and videos. The same object is a Room entity keyed by sku and a Parcelable passed between
 * Android components. Fields marked @Ignore stay out of the Room table and are filled from JSON or
 * by setters. writeToParcel and Course(Parcel) carry a subset of the fields in one fixed order.
 * When no User is attached, the teacher accessors fall back to the teacher link in links and parse
 * its title and href.
 */
package com.solmerix.skillshareapi.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.models.user.User;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.ArrayList;
import java.util.List;

@Entity
public class Course implements Parcelable {

    /**
     * sku alone is the Room primary key, while equals and hashCode also use id.
     */
    @PrimaryKey @ColumnInfo @SerializedName("sku") public int sku;
    @ColumnInfo @SerializedName("id") public int id;
    @NonNull @SerializedName("gid") public String gid = "";
    @ColumnInfo @SerializedName("title") public String title;
    @ColumnInfo @SerializedName("image_huge") public String imageHuge;
    @ColumnInfo @SerializedName("image_small") public String imageSmall;
    @ColumnInfo @SerializedName("image_thumbnail") public String imageThumbnail;
    @ColumnInfo @SerializedName("web_url") public String webURL;
    @ColumnInfo
    @SerializedName("is_solmerix_produced")
    @Nullable
    public Boolean isSolmerixProduced;

    @ColumnInfo @SerializedName("enrollment_type") public int enrollmentType;
    @ColumnInfo @SerializedName("price") @Nullable public String price = "";
    @ColumnInfo @SerializedName("is_staff_pick") @Nullable public Boolean isStaffPick;

    @ColumnInfo @SerializedName("num_videos") public int numVideos;
    @ColumnInfo @SerializedName("total_videos_duration") public String totalVideoDuration;
    @ColumnInfo @SerializedName("total_videos_duration_seconds") public int totalVideoDurationSeconds;
    @ColumnInfo @SerializedName("num_reviews") public int numReviews;
    @ColumnInfo @SerializedName("num_positive_reviews") public int numPositiveReviews;
    @ColumnInfo @SerializedName("num_students") public int numStudents;
    @ColumnInfo @SerializedName("num_projects") public int numProjects;
    @ColumnInfo @SerializedName("num_discussions") public int numDiscussions;
    /**
     * Stays -1 when the JSON lacks the key, because Gson builds Course through its no-arg
     * constructor and so keeps field initializers.
     */
    @ColumnInfo public int nextVideoId = -1;
    /**
     * Room flattens the Link fields of CourseLinks into columns of this table.
     */
    @Embedded @SerializedName("_links") public CourseLinks links;

    @NonNull @ColumnInfo public String level = "";
    @NonNull @ColumnInfo public String projectDescription = "";

    @Ignore @SerializedName("next_video_data") public VideoMetadata nextVideo;
    @Ignore @SerializedName("actions") public List<Action<?>> actions;
    @Ignore public User teacher;
    @ColumnInfo public int unitRank;

    /**
     * Starts as an empty list; CourseGsonDeserializer replaces it only when the embedded sessions
     * list is non-empty.
     */
    @Ignore private List<VideoMetadata> videos = new ArrayList<>();

    @Ignore public Roster roster;

    /**
     * Room leaves an embedded object null when all of its columns are null, and isSaved tests
     * exactly that null.
     */
    @Embedded public WishlistItem wishlistItem;

    public float totalSize = 0;

    @NonNull public String description = "";
    @NonNull @Ignore public ArrayList<Resource> resources = new ArrayList<>();

    @Nullable @Ignore public Long completedAtMillis = null;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match Course(Parcel). gid, the Boolean flags, nextVideoId, level,
     * projectDescription, actions, teacher, resources and completedAtMillis are not written, so
     * they come back as defaults.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.sku);
        out.writeInt(this.id);
        out.writeString(this.title);
        out.writeString(this.imageHuge);
        out.writeString(this.imageSmall);
        out.writeString(this.imageThumbnail);
        out.writeString(this.webURL);
        out.writeInt(this.enrollmentType);
        out.writeString(this.price);
        out.writeInt(this.numVideos);
        out.writeString(this.totalVideoDuration);
        out.writeInt(this.totalVideoDurationSeconds);
        out.writeInt(this.numReviews);
        out.writeInt(this.numPositiveReviews);
        out.writeInt(this.numStudents);
        out.writeInt(this.numProjects);
        out.writeInt(this.numDiscussions);
        // writeValue writes a type tag before each value, so a null links, nextVideo, roster or
        // wishlistItem survives the round trip as null.
        out.writeValue(this.links);
        out.writeValue(this.nextVideo);
        out.writeInt(this.unitRank);
        out.writeValue(this.roster);
        out.writeValue(this.wishlistItem);
        // The flag byte tells Course(Parcel) whether a list follows, so a null videos list comes
        // back null rather than empty.
        if (videos == null) out.writeByte((byte) 0);
        else {
            out.writeByte((byte) 1);
            out.writeList(videos);
        }
        out.writeFloat(totalSize);
        out.writeString(this.description);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Course)) return false;
        Course course = (Course) o;
        // Equality uses only id and sku, matching hashCode, e.g. id 2 and sku 5 hash to 67.
        return id == course.id
                && sku == course.sku;
    }

    @Override
    public int hashCode() {
        return 31 * id + sku;
    }

    @NonNull
    @Override
    public String toString() {
        return "Course{"
                + "id=" + id
                + ", sku=" + sku
                + ", title='" + title + '\''
                + ", imageHuge='" + imageHuge + '\''
                + ", imageSmall='" + imageSmall + '\''
                + ", imageThumbnail='" + imageThumbnail + '\''
                + ", webURL='" + webURL + '\''
                + ", enrollmentType=" + enrollmentType
                + ", price='" + price + '\''
                + ", numVideos=" + numVideos
                + ", totalVideoDuration='" + totalVideoDuration + '\''
                + ", totalVideoDurationSeconds=" + totalVideoDurationSeconds
                + ", numReviews=" + numReviews
                + ", numPositiveReviews=" + numPositiveReviews
                + ", numStudents=" + numStudents
                + ", numProjects=" + numProjects
                + ", numDiscussions=" + numDiscussions
                + ", links=" + links
                + ", nextVideo=" + nextVideo
                + ", nextVideoId=" + nextVideoId
                + ", actions=" + actions
                + ", teacher=" + teacher
                + ", unitRank=" + unitRank
                + ", videos=" + videos
                + ", roster=" + roster
                + ", wishlistItem=" + wishlistItem
                + ", totalSize=" + totalSize
                + ", description=" + description
                + '}';
    }

    /**
     * With a User attached, its full name is used. Otherwise the teacher link title is split on "
     * - " and the first part is trimmed, so "A - B" gives "A", and a missing link or title gives
     * "".
     */
    @NonNull
    public String getTeacherFullname() {
        String teacherFullname;
        if (getTeacher() == null) {
            String teacherDetails = null;
            if (links != null && links.teacher != null) {
                teacherDetails = links.teacher.linkTitle;
            }
            String[] splitDetails = teacherDetails != null ? teacherDetails.split(" - ") : new String[]{};

            teacherFullname = "";
            if (splitDetails.length > 0) {
                teacherFullname = splitDetails[0].trim();
            }
        } else {
            teacherFullname = getTeacher().getFullName();
        }
        return teacherFullname;
    }

    /**
     * With a User attached, its headline field is returned unchanged. Without one, a missing link
     * or link title gives "".
     */
    public String getTeacherHeadline() {
        String headline;
        if (getTeacher() == null) {
            String teacherDetails = null;
            if (links != null && links.teacher != null) {
                teacherDetails = links.teacher.linkTitle;
            }

            headline = "";
            if (teacherDetails != null) {
                // This splits on " - ", like the name. So "Name - Headline" gives
                // "Headline", and "A-B - C" gives "C". With no separator the whole title is
                // returned, trimmed.
                String[] splitDetails = teacherDetails.split(" - ");

                if (splitDetails.length > 1) {
                    headline = splitDetails[1].trim();
                } else {
                    headline = teacherDetails.trim();
                }
            }

        } else {
            headline = getTeacher().headline;
        }

        return headline;
    }

    /**
     * Returns the attached User's username. Otherwise it returns the number after "users/" in the
     * teacher link href, so an href ending in "users/42" gives 42; with neither, it returns 0. The
     * href must be non-null and contain "users/" followed by digits only, or split, the [1] index
     * or parseInt throws.
     */
    public int getTeacherUsername() {
        int username = 0;
        if (getTeacher() != null) {
            username = getTeacher().username;
        } else if (links != null && links.teacher != null) {
            String teacherHref = links.teacher.linkHref;
            String usernameString = teacherHref.split("users/")[1];
            username = Integer.parseInt(usernameString);
        }
        return username;
    }

    public boolean isFree() {
        return enrollmentType == 0;
    }

    /**
     * True when a next video was parsed from "next_video_data" or restored from a parcel.
     */
    public boolean isEngagedWith() {
        return nextVideo != null;
    }

    public boolean isSaved() {
        return wishlistItem != null;
    }

    public float getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(float totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Without checkAll, only the first video decides: an empty list gives true and a null first
     * entry gives false. With checkAll, every video must be Cloudflare-ready, and an empty list
     * also gives true.
     */
    public Boolean isCfReady(boolean checkAll) {
        if (!checkAll) {
            if (videos.isEmpty()) return true;
            VideoMetadata video = videos.get(0);
            return video != null && video.isCloudflareReady;
        } else {
            for (VideoMetadata video : getVideos()) {
                if (!video.isCloudflareReady) return false;
            }
            return true;
        }
    }

    /**
     * When course has a nextVideo then its nextVideoIndex is nextVideo's index.
     *
     * @return Index of the next video, or 0 when there is none
     */
    public int getNextVideoIndex() {
        return nextVideo != null ? nextVideo.index : 0;
    }

    /**
     * Looks up videos by nextVideo's index, so index 3 returns the fourth element and no nextVideo
     * returns the first. The index must lie inside videos.
     */
    public VideoMetadata getNextVideo() {
        return videos.get(getNextVideoIndex());
    }

    public List<VideoMetadata> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoMetadata> videos) {
        this.videos = videos;
    }

    public int getPercentageOfPositiveReviews() {
        // The float cast keeps the fraction: 45 positive of 60 gives 0.75, times 100, rounded to
        // 75. With no reviews at all, 0/0 is NaN, which Math.round turns into 0.
        return Math.round(((float) numPositiveReviews / numReviews) * 100);
    }

    public User getTeacher() {
        return teacher;
    }

    public void setTeacher(User teacher) {
        this.teacher = teacher;
    }

    public Course() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so a change to one side must
     * be mirrored in the other.
     */
    public Course(Parcel in) {
        this.sku = in.readInt();
        this.id = in.readInt();
        this.title = in.readString();
        this.imageHuge = in.readString();
        this.imageSmall = in.readString();
        this.imageThumbnail = in.readString();
        this.webURL = in.readString();
        this.enrollmentType = in.readInt();
        this.price = in.readString();
        this.numVideos = in.readInt();
        this.totalVideoDuration = in.readString();
        this.totalVideoDurationSeconds = in.readInt();
        this.numReviews = in.readInt();
        this.numPositiveReviews = in.readInt();
        this.numStudents = in.readInt();
        this.numProjects = in.readInt();
        this.numDiscussions = in.readInt();

        // Each readValue is given that class's loader so the nested Parcelable can be rebuilt.
        this.links = (CourseLinks) in.readValue(CourseLinks.class.getClassLoader());
        this.nextVideo = (VideoMetadata) in.readValue(VideoMetadata.class.getClassLoader());
        this.unitRank = in.readInt();
        this.roster = (Roster) in.readValue(Roster.class.getClassLoader());
        this.wishlistItem = (WishlistItem) in.readValue(WishlistItem.class.getClassLoader());

        // A 0 flag restores null, not an empty list, so getVideos can return null after
        // unparcelling.
        if (in.readByte() == 1) {
            this.videos = new ArrayList<VideoMetadata>();
            in.readList(this.videos, VideoMetadata.class.getClassLoader());
        } else {
            this.videos = null;
        }
        this.totalSize = in.readFloat();

        this.description = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild a Course from a Parcel and to allocate arrays of it.
     */
    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
