/*
 * Holds one video's metadata. It is built from a JSON response, stored as a Room row tied to a
 * course, and passed between Android components as a Parcel. createFromJson fills the fields
 * through JsonUtil and then checks the separate "_embedded" object to decide the completion flag.
 * That flag is kept as the int column sessionCompletion and read through isCompleted and
 * setCompleted. The Parcel constructor and writeToParcel must handle the same seventeen fields in
 * the same order, and equals and hashCode cover those same seventeen fields.
 */
package com.solmerix.Solmerix.core_library.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillsharecore.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row points at a course row through parent_class_sku matching the course sku. With CASCADE,
 * deleting a course deletes its videos, and changing its sku rewrites this column. The index lets
 * lookups and cascades on that column avoid scanning the whole table.
 */
@Entity(tableName = "video_metadata",
        indices = {@Index(value = "parent_class_sku")},
        foreignKeys = @ForeignKey(
                entity = Course.class,
                parentColumns = "sku", // sku of course
                childColumns = "parent_class_sku",
                onUpdate = ForeignKey.CASCADE,
                onDelete = ForeignKey.CASCADE))
public class VideoMetadata implements Parcelable {
    // Primary key of the table, so no two stored rows share an id.
    @ColumnInfo(name = "id")
    @SerializedName("id")
    @PrimaryKey
    public int id;

    @ColumnInfo(name = "unit_id")
    @SerializedName("unit_id")
    public int unitID;


    @ColumnInfo(name = "parent_class_sku")
    @SerializedName("parent_class_sku")
    public int parentCourseSku;


    @ColumnInfo(name = "type")
    @SerializedName("type")
    public int type;

    @ColumnInfo(name = "rank")
    @SerializedName("rank")
    public int rank;

    @ColumnInfo(name = "index")
    @SerializedName("index")
    public int index;

    @ColumnInfo(name = "title")
    @SerializedName("title")
    public String title;

    @ColumnInfo(name = "video_hashed_id")
    @SerializedName("video_hashed_id")
    public String videoHashedID;

    @ColumnInfo(name = "video_duration")
    @SerializedName("video_duration")
    public String videoDuration;

    @ColumnInfo(name = "video_duration_seconds")
    @SerializedName("video_duration_seconds")
    public int videoDurationSeconds;

    // Divided by videoDurationSeconds in getPercentCompletion, so the percentage only makes sense
    // when both hold the same unit.
    @ColumnInfo(name = "last_played_time")
    @SerializedName("last_played_time")
    public int lastPlayedTime;


    @ColumnInfo(name = "video_thumbnail_url")
    @SerializedName("video_thumbnail_url")
    public String videoThumbnailUrl;


    @ColumnInfo(name = "video_mid_thumbnail_url")
    @SerializedName("video_mid_thumbnail_url")
    public String videoMidThumbnailUrl;


    @ColumnInfo(name = "image_thumbnail")
    @SerializedName("image_thumbnail")
    public String imageThumbnailUrl;

    @ColumnInfo(name = "create_time")
    @SerializedName("create_time")
    public String createdTime;

    @ColumnInfo(name = "update_time")
    @SerializedName("update_time")
    public String updateTime;

    // Holds 1 for completed and 0 otherwise. It has no SerializedName, and createFromJson sets it
    // only from the _embedded object.
    @ColumnInfo(name = "session_completion")
    // flags whether or not this video has been completed by the user or not
    public int sessionCompletion;

    // Parses the flat fields through JsonUtil, then sets the flag to 1 when _embedded carries a
    // non-null sessionCompletion. Otherwise the flag is left as parsing left it and is not forced
    // to 0.
    public static VideoMetadata createFromJson(JSONObject jsonObject) {
        VideoMetadata videoMetaData = JsonUtil.createModelFromJson(jsonObject, VideoMetadata.class);

        if (hasEmbeddedSessionCompletion(jsonObject)) {
            videoMetaData.setCompleted(true);
        }

        return videoMetaData;
    }

    // True only when _embedded has a sessionCompletion key whose value, as trimmed text, is not
    // the word null; a JSON null prints as null and so counts as absent. Any other value counts as
    // present, whatever it holds. The has checks run before each get, so a missing key never
    // reaches get; if a JSONException is still thrown, it is printed and the method returns false.
    private static boolean hasEmbeddedSessionCompletion(JSONObject jsonObject) {
        try {
            return jsonObject.has("_embedded") &&
                    ((JSONObject) jsonObject.get("_embedded")).has("sessionCompletion") &&
                    !((JSONObject)jsonObject.get("_embedded")).get("sessionCompletion").toString().trim().equals("null");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    public VideoMetadata() {

    }

    // Only the exact value 1 counts as completed; 0 and any other stored number read as not
    // completed.
    public boolean isCompleted() {
        return sessionCompletion == 1;
    }

    public void setCompleted(boolean isCompleted) {
        sessionCompletion = isCompleted ? 1 : 0;
    }

    // Locked status is derived, not stored: it is true exactly when videoHashedID is null.
    public boolean isLocked() {
        return videoHashedID == null; // hashed id is null for locked videos
    }

    // Example: lastPlayedTime 45 and videoDurationSeconds 180 give 45f / 180 = 0.25, times 100,
    // cast to 25. The cast truncates, so 99.9 becomes 99, and a position past the duration gives
    // more than 100. A duration of 0 does not throw: 0 / 0 is NaN, which casts to 0, while a
    // positive position over 0 is Infinity, which casts to Integer.MAX_VALUE.
    public int getPercentCompletion() {
        /* (current / total) * 100 */
        // must convert to float somewhere, value may be converted to 0 otherwise
        return (int) ((float)lastPlayedTime / videoDurationSeconds * 100);
    }

    // Rebuilds the object from a Parcel written by writeToParcel. Parcel stores values without
    // names, so each read must match the type and position of its write, or every later field
    // shifts.
    protected VideoMetadata(Parcel in) {
        id = in.readInt();
        unitID = in.readInt();
        parentCourseSku = in.readInt();
        type = in.readInt();
        rank = in.readInt();
        index = in.readInt();
        title = in.readString();
        videoHashedID = in.readString();
        videoDuration = in.readString();
        videoDurationSeconds = in.readInt();
        lastPlayedTime = in.readInt();
        videoThumbnailUrl = in.readString();
        videoMidThumbnailUrl = in.readString();
        imageThumbnailUrl = in.readString();
        createdTime = in.readString();
        updateTime = in.readString();
        sessionCompletion = in.readInt();
    }

    // 0 because no field holds a file descriptor.
    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the fields in the order the Parcel constructor reads them, so a new field must go at
    // the same position in both.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(unitID);
        dest.writeInt(parentCourseSku);
        dest.writeInt(type);
        dest.writeInt(rank);
        dest.writeInt(index);
        dest.writeString(title);
        dest.writeString(videoHashedID);
        dest.writeString(videoDuration);
        dest.writeInt(videoDurationSeconds);
        dest.writeInt(lastPlayedTime);
        dest.writeString(videoThumbnailUrl);
        dest.writeString(videoMidThumbnailUrl);
        dest.writeString(imageThumbnailUrl);
        dest.writeString(createdTime);
        dest.writeString(updateTime);
        dest.writeInt(sessionCompletion);
    }

    // Compares every field, including playback position and completion flag, so the same video at
    // two points of progress is not equal. String fields compare by content, and two nulls match.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoMetadata that = (VideoMetadata) o;

        if (id != that.id) return false;
        if (unitID != that.unitID) return false;
        if (parentCourseSku != that.parentCourseSku) return false;
        if (type != that.type) return false;
        if (rank != that.rank) return false;
        if (index != that.index) return false;
        if (videoDurationSeconds != that.videoDurationSeconds) return false;
        if (lastPlayedTime != that.lastPlayedTime) return false;
        if (sessionCompletion != that.sessionCompletion) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (videoHashedID != null ? !videoHashedID.equals(that.videoHashedID) : that.videoHashedID != null)
            return false;
        if (videoDuration != null ? !videoDuration.equals(that.videoDuration) : that.videoDuration != null)
            return false;
        if (videoThumbnailUrl != null ? !videoThumbnailUrl.equals(that.videoThumbnailUrl) : that.videoThumbnailUrl != null)
            return false;
        if (videoMidThumbnailUrl != null ? !videoMidThumbnailUrl.equals(that.videoMidThumbnailUrl) : that.videoMidThumbnailUrl != null)
            return false;
        if (imageThumbnailUrl != null ? !imageThumbnailUrl.equals(that.imageThumbnailUrl) : that.imageThumbnailUrl != null)
            return false;
        if (createdTime != null ? !createdTime.equals(that.createdTime) : that.createdTime != null)
            return false;
        return updateTime != null ? updateTime.equals(that.updateTime) : that.updateTime == null;
    }

    // Combines the same fields that equals compares, multiplying by 31 before adding each next
    // value and using 0 for a null string, so equal objects get equal hashes.
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + unitID;
        result = 31 * result + parentCourseSku;
        result = 31 * result + type;
        result = 31 * result + rank;
        result = 31 * result + index;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (videoHashedID != null ? videoHashedID.hashCode() : 0);
        result = 31 * result + (videoDuration != null ? videoDuration.hashCode() : 0);
        result = 31 * result + videoDurationSeconds;
        result = 31 * result + lastPlayedTime;
        result = 31 * result + (videoThumbnailUrl != null ? videoThumbnailUrl.hashCode() : 0);
        result = 31 * result + (videoMidThumbnailUrl != null ? videoMidThumbnailUrl.hashCode() : 0);
        result = 31 * result + (imageThumbnailUrl != null ? imageThumbnailUrl.hashCode() : 0);
        result = 31 * result + (createdTime != null ? createdTime.hashCode() : 0);
        result = 31 * result + (updateTime != null ? updateTime.hashCode() : 0);
        result = 31 * result + sessionCompletion;
        return result;
    }

    @Override
    public String toString() {
        return "VideoMetadata{" +
                "id=" + id +
                ", unitID=" + unitID +
                ", parentCourseSku=" + parentCourseSku +
                ", type=" + type +
                ", rank=" + rank +
                ", index=" + index +
                ", title='" + title + '\'' +
                ", videoHashedID='" + videoHashedID + '\'' +
                ", videoDuration='" + videoDuration + '\'' +
                ", videoDurationSeconds=" + videoDurationSeconds +
                ", lastPlayedTime=" + lastPlayedTime +
                ", videoThumbnailUrl='" + videoThumbnailUrl + '\'' +
                ", videoMidThumbnailUrl='" + videoMidThumbnailUrl + '\'' +
                ", imageThumbnailUrl='" + imageThumbnailUrl + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", sessionCompletion=" + sessionCompletion +
                '}';
    }

    // Android uses this to rebuild objects from a Parcel; newArray only allocates an array whose
    // slots are null.
    public static final Parcelable.Creator<VideoMetadata> CREATOR = new Parcelable.Creator<VideoMetadata>() {
        public final VideoMetadata createFromParcel(Parcel in) {
            return new VideoMetadata(in);
        }

        public final VideoMetadata[] newArray(int size) {
            return new VideoMetadata[size];
        }
    };
}
