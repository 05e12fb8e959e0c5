/*
 * Models a course as a Room entity in the "courses" table keyed by sku, filled from API JSON by
 * Gson plus createFromJson, and passed between components as a Parcelable. createFromJson first
 * maps top-level keys with Gson, then walks the "_embedded" object for roster, wishlist and unit
 * data. Ignore fields live only in memory, while links and wishlistItem flatten into prefixed
 * columns. Download progress sits in plain fields set through updateDownloadState and the size
 * setters. Teacher helpers fall back to the teacher link when no teacher object is set.
 */
package com.solmerix.Solmerix.core_library.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.models.Link;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillsharecore.Core;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "courses")
public class Course implements Parcelable {

  public static final Creator<Course> CREATOR = new Creator<Course>() {
    @Override public Course createFromParcel(Parcel in) {
      return new Course(in);
    }

    @Override public Course[] newArray(int size) {
      return new Course[size];
    }
  };
  @SerializedName("id") @ColumnInfo(name = "id") public int id;
  /**
   * The primary key is sku alone, though equals and hashCode also compare id.
   */
  @SerializedName("sku") @ColumnInfo(name = "sku") @PrimaryKey public int sku;
  @SerializedName("title") @ColumnInfo(name = "title") public String title;
  @SerializedName("image_huge") @ColumnInfo(name = "image_huge") public String imageHuge;
  @SerializedName("image_small") @ColumnInfo(name = "image_small") public String imageSmall;
  @SerializedName("image_thumbnail") @ColumnInfo(name = "image_thumbnail") public String imageThumbnail;
  @SerializedName("web_url") @ColumnInfo(name = "web_url") public String webURL;
  @SerializedName("enrollment_type") @ColumnInfo(name = "enrollment_type") public int enrollmentType;
  @SerializedName("price") @ColumnInfo(name = "price") public String price;
  @SerializedName("num_videos") @ColumnInfo(name = "num_videos") public int numVideos;
  @SerializedName("total_videos_duration") @ColumnInfo(name = "total_videos_duration")
  public String totalVideoDuration;
  @SerializedName("total_videos_duration_seconds") @ColumnInfo(name = "total_videos_duration_seconds")
  public int totalVideoDurationSeconds;
  @SerializedName("num_reviews") @ColumnInfo(name = "num_reviews") public int numReviews;
  @SerializedName("num_positive_reviews") @ColumnInfo(name = "num_positive_reviews")
  public int numPositiveReviews;
  @SerializedName("num_students") @ColumnInfo(name = "num_students") public int numStudents;
  @SerializedName("num_projects") @ColumnInfo(name = "num_projects") public int numProjects;
  @SerializedName("num_discussions") @ColumnInfo(name = "num_discussions") public int numDiscussions;
  @SerializedName("is_solmerix_produced") @ColumnInfo(name = "is_solmerix_produced") @Nullable
  public Boolean isSolmerixProduced;
  @SerializedName("is_staff_pick") @ColumnInfo(name = "is_staff_pick") @Nullable
  public Boolean isStaffPick;
  /**
   * Room prepends "link_" to the prefixes declared inside CourseLinks, so the teacher link's
   * columns start with "link_teacher_".
   */
  @SerializedName("_links") @Embedded(prefix = "link_") public CourseLinks links;
  @SerializedName("next_video_data") @Ignore public VideoMetadata nextVideo;
  /**
   * This value is stored but never filled from JSON. The initializer runs in every constructor, so
   * parcelled copies also start at -1.
   */
  @ColumnInfo(name = "next_video_id") public int nextVideoId = -1;
  @SerializedName("actions") @Ignore public List<Action> actions;

  @Ignore public Author teacher;
  @ColumnInfo(name = "unit_rank") public int unitRank;
  @Ignore private List<VideoMetadata> videos;
  @Ignore public Roster roster;
  @Embedded(prefix = "wishlist_item_") public WishlistItem wishlistItem;
  // non network params
  public float downloaded;
  public float totalSize;

  public boolean completed;
  public boolean paused;
  public boolean downloading;
  public boolean failedDownload;

  /**
   * Gson uses this no-arg constructor when one exists, so courses built from JSON also start with
   * downloaded at -1 and a non-null empty video list.
   */
  public Course() {
    downloaded = -1F;
    videos = new ArrayList<>();
  }

  /**
   * Reads fields in the order writeToParcel writes them. id, actions, teacher, paused, downloading
   * and failedDownload are not in the parcel, so they come back as 0, null or false.
   */
  protected Course(Parcel in) {
    sku = in.readInt();
    title = in.readString();
    imageHuge = in.readString();
    imageSmall = in.readString();
    imageThumbnail = in.readString();
    webURL = in.readString();
    enrollmentType = in.readInt();
    price = in.readString();
    numVideos = in.readInt();
    totalVideoDuration = in.readString();
    totalVideoDurationSeconds = in.readInt();
    numReviews = in.readInt();
    numPositiveReviews = in.readInt();
    numStudents = in.readInt();
    numProjects = in.readInt();
    numDiscussions = in.readInt();
    links = (CourseLinks) in.readValue(CourseLinks.class.getClassLoader());
    nextVideo = (VideoMetadata) in.readValue(VideoMetadata.class.getClassLoader());
    unitRank = in.readInt();
    roster = (Roster) in.readValue(Roster.class.getClassLoader());
    wishlistItem = (WishlistItem) in.readValue(WishlistItem.class.getClassLoader());
    // A leading byte tells a null list apart from an empty one, so getVideos can return null after
    // unparcelling.
    if (in.readByte() == 0x01) {
      videos = new ArrayList<>();
      in.readList(videos, VideoMetadata.class.getClassLoader());
    } else {
      videos = null;
    }
    downloaded = in.readFloat();
    totalSize = in.readFloat();
    completed = in.readByte() != 0;
  }

  /**
   * Returns a course only when the JSON has a non-null "_embedded" object that contains "units".
   * Without "_embedded" it returns null. Any JSONException, such as missing "units", is logged and
   * also yields null.
   */
  public static Course createFromJson(String json) {
    try {
      Course course = new Gson().fromJson(json, Course.class);
      // Replaces whatever Gson mapped into videos with an empty list, so videos never come from
      // this JSON.
      course.setVideos(new ArrayList<>());

      if (!new JSONObject(json).isNull("_embedded")) {
        JSONObject embeddedJSON = new JSONObject(json).getJSONObject("_embedded");
        Roster myRoster = null;
        WishlistItem wishlistItem = null;

        // The roster takes priority: the "watchlist" entry is read only when "roster" is absent or
        // null.
        if (!embeddedJSON.isNull("roster")) {
          myRoster = Roster.createFromJson(embeddedJSON.getJSONObject("roster"));
        } else if (!embeddedJSON.isNull("watchlist")) {
          wishlistItem = WishlistItem.createFromJson(embeddedJSON.getJSONObject("watchlist"));
        }

        JSONObject unitsObject = embeddedJSON.getJSONObject("units");
        JSONObject unitsEmbeddedObject = unitsObject.getJSONObject("_embedded");
        JSONArray myUnits = unitsEmbeddedObject.getJSONArray("units");

        // Each unit overwrites unitRank, so the last unit that parses decides it. With ranks 1, 2,
        // 3 the course keeps 3. A unit that throws ParseException is skipped.
        for (int i = 0; i < myUnits.length(); i++) {
          try {
            Unit unit = new Unit(myUnits.getJSONObject(i));
            course.unitRank = unit.rank;
          } catch (ParseException pE) {
            pE.printStackTrace();
          }
        }

        // Values Gson already mapped from top-level "roster" or "wishlistItem" keys take
        // precedence over the embedded ones.
        course.roster = course.roster != null ? course.roster : myRoster;
        course.wishlistItem = course.wishlistItem != null ? course.wishlistItem : wishlistItem;
        return course;
      }
    } catch (JSONException jse) {
      Core.INSTANCE.getExceptionHandler().logException(jse);
    }
    return null;
  }

  public Author getTeacher() {
    return teacher;
  }

  public void setTeacher(Author teacher) {
    this.teacher = teacher;
  }

  public float getMegaBytesDownloaded() {
    return downloaded;
  }

  public void setMegaBytesDownloaded(float downloaded) {
    this.downloaded = downloaded;
  }

  public float getTotalSize() {
    return totalSize;
  }

  public void setTotalSize(float totalSize) {
    this.totalSize = totalSize;
  }

  /**
   * Sets all four flags from one state, so at most one is true. UNKNOWN clears them all.
   */
  public void updateDownloadState(final DownloadState state) {
    completed = state == DownloadState.COMPLETED;
    paused = state == DownloadState.PAUSED;
    downloading = state == DownloadState.DOWNLOADING;
    failedDownload = state == DownloadState.FAILED_DOWNLOAD;
  }

  /**
   * An enrollmentType of 0 is treated as free. Any other value is not free.
   */
  public boolean isFree() {
    return enrollmentType == 0;
  }

  public List<VideoMetadata> getVideos() {
    return videos;
  }

  public void setVideos(List<VideoMetadata> videos) {
    this.videos = videos;
  }

  /**
   * Without a teacher object, uses the text after the first " - " in the link title, like the
   * name. "Name - Headline" gives "Headline", and a title with no " - " is returned trimmed.
   */
  public String getTeacherHeadline() {
    if (getTeacher() == null) {
      String linkTitle = links != null && links.teacher != null ? links.teacher.linkTitle : null;
      if (linkTitle != null) {
        String[] strings = linkTitle.split(" - ", 2);
        return strings.length > 1 ? strings[1].trim() : linkTitle.trim();
      }

      return "";
    }
    return getTeacher().headline;
  }

  /**
   * Without a teacher object, parses the number after "users/" in the teacher link href, so
   * ".../users/42" gives 42. Returns 0 when there is no link. The href must then contain "users/"
   * followed only by digits, or the indexing or parseInt throws.
   */
  public int getTeacherUsername() {
    if (getTeacher() != null) {
      return getTeacher().username;
    } else {
      Link teacherLink = links != null ? links.teacher : null;
      if (teacherLink != null) {
        String linkHref = teacherLink.linkHref;
        String[] split = linkHref.split("users/");
        return Integer.parseInt(split[1]);
      } else {
        return 0;
      }
    }
  }

  /**
   * Takes the text before the first " - " in the link title and trims it, so "Name - Headline"
   * gives "Name". With no link title it returns an empty string.
   */
  public String getTeacherFullname() {
    if (getTeacher() == null) {
      String linkTitle = links != null && links.teacher != null ?
          links.teacher.linkTitle :
          null;
      String[] strings = linkTitle != null ? linkTitle.split(" - ") : new String[0];
      return strings.length > 0 ? strings[0].trim() : "";
    }

    return getTeacher().getFullName();
  }

  /**
   * Rounds positives over total to a whole percent: 7 of 9 gives 77.78, so 78. With zero reviews,
   * the float division yields NaN, which rounds to 0, or infinity, which rounds to
   * Integer.MAX_VALUE.
   */
  public int getPercentageOfPositiveReviews() {
    return Math.round(((float) numPositiveReviews / numReviews) * 100);
  }

  /**
   * A server-provided next video wins. Otherwise any locked video means starting at 0, and from
   * there on the videos list must be non-null.
   */
  public int getNextVideoIndex() {
    if (nextVideo != null) {
      return nextVideo.index;
    } else {
      for (VideoMetadata metadata : getVideos()) {
        if (metadata.isLocked()) {
          return 0;
        }
      }

      int nextVideoIndex = 0;

      // Scans from the last video down to index 1, so a single-video list returns 0. A completed
      // last video restarts at 0. Otherwise the first uncompleted video whose predecessor is
      // completed is returned, else the highest index with lastPlayedTime over 6, else 0. For
      // completed, completed, not, not, the scan returns 2.
      for (int i = getVideos().size() - 1; i > 0; i--) {
        VideoMetadata metadata = videos.get(i);
        VideoMetadata previousMetadata = videos.get(i - 1);

        if (metadata.isCompleted()) {
          if (i == getVideos().size() - 1) {
            // the last video is completed, start again from the first
            return 0;
          }
        } else if (previousMetadata.isCompleted()) {
          return i;
        } else if (nextVideoIndex == 0) {
          nextVideoIndex = metadata.lastPlayedTime > 6 ? i : 0;
        }
      }

      return nextVideoIndex;
    }
  }

  public boolean isSaved() {
    return wishlistItem != null;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The order must match the Parcel constructor. Among the state flags, only completed is written.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(sku);
    dest.writeString(title);
    dest.writeString(imageHuge);
    dest.writeString(imageSmall);
    dest.writeString(imageThumbnail);
    dest.writeString(webURL);
    dest.writeInt(enrollmentType);
    dest.writeString(price);
    dest.writeInt(numVideos);
    dest.writeString(totalVideoDuration);
    dest.writeInt(totalVideoDurationSeconds);
    dest.writeInt(numReviews);
    dest.writeInt(numPositiveReviews);
    dest.writeInt(numStudents);
    dest.writeInt(numProjects);
    dest.writeInt(numDiscussions);
    dest.writeValue(links);
    dest.writeValue(nextVideo);
    dest.writeInt(unitRank);
    dest.writeValue(roster);
    dest.writeValue(wishlistItem);
    // The flag byte lets the reader restore a null list as null rather than empty.
    if (videos == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeList(videos);
    }
    dest.writeFloat(downloaded);
    dest.writeFloat(totalSize);
    dest.writeByte((byte) (completed ? 1 : 0));
  }

  /**
   * Identity rests on id and sku only, so title and download state never affect equality, and
   * hashCode uses the same two fields. instanceof lets subclasses compare equal.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Course)) return false;

    Course course = (Course) o;

    if (id != course.id) return false;
    return sku == course.sku;
  }

  @Override public int hashCode() {
    int result = id;
    result = 31 * result + sku;
    return result;
  }

  @Override public String toString() {
    return "Course{"
        + "id="
        + id
        + ", sku="
        + sku
        + ", title='"
        + title
        + '\''
        + ", imageHuge='"
        + imageHuge
        + '\''
        + ", imageSmall='"
        + imageSmall
        + '\''
        + ", imageThumbnail='"
        + imageThumbnail
        + '\''
        + ", webURL='"
        + webURL
        + '\''
        + ", enrollmentType="
        + enrollmentType
        + ", price='"
        + price
        + '\''
        + ", numVideos="
        + numVideos
        + ", totalVideoDuration='"
        + totalVideoDuration
        + '\''
        + ", totalVideoDurationSeconds="
        + totalVideoDurationSeconds
        + ", numReviews="
        + numReviews
        + ", numPositiveReviews="
        + numPositiveReviews
        + ", numStudents="
        + numStudents
        + ", numProjects="
        + numProjects
        + ", numDiscussions="
        + numDiscussions
        + ", links="
        + links
        + ", nextVideo="
        + nextVideo
        + ", nextVideoId="
        + nextVideoId
        + ", actions="
        + actions
        + ", teacher="
        + teacher
        + ", unitRank="
        + unitRank
        + ", videos="
        + videos
        + ", roster="
        + roster
        + ", wishlistItem="
        + wishlistItem
        + ", downloaded="
        + downloaded
        + ", totalSize="
        + totalSize
        + ", completed="
        + completed
        + ", paused="
        + paused
        + ", downloading="
        + downloading
        + ", failedDownload="
        + failedDownload
        + '}';
  }

  /**
   * The input to updateDownloadState. Each of the first four values sets its matching flag.
   */
  public enum DownloadState {
    COMPLETED,
    PAUSED,
    DOWNLOADING,
    FAILED_DOWNLOAD,
    UNKNOWN
  }
}
