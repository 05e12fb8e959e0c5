/*
 * Describes one video lesson of a class, stored as a Room table keyed by id and filled from JSON
 * under the Gson names. createFromJson builds the object through the shared JSON helper and then
 * sets the completion flag from the _embedded object. sessionCompletion carries no serialized name
 * and is kept as 1 or 0. The other methods derive values from the fields: watched percentage, a
 * download key and whether the video is locked. Equality, hashing and parcelling each cover the
 * same nineteen fields.
 */
package com.solmerix.skillshareapi.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillsharecore.utils.JsonUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
@Entity
public class VideoMetadata implements Parcelable
{
    @PrimaryKey
    @ColumnInfo
    @SerializedName("id")
    public int id;

    @ColumnInfo
    @SerializedName("unit_id")
    public int unitID;

    @ColumnInfo
    @SerializedName("parent_class_sku")
    public int parentCourseSku;

    @ColumnInfo
    @SerializedName("type")
    public int type;

    @ColumnInfo
    @SerializedName("rank")
    public int rank;

    @ColumnInfo
    @SerializedName("index")
    public int index;

    @ColumnInfo
    @SerializedName("title")
    public String title;
    
    /**
     * isLocked reports a video as locked when this id is null.
     */
    @Nullable
    @ColumnInfo
    @SerializedName("video_hashed_id")
    public String videoHashedID;

    @Nullable
    @ColumnInfo
    @SerializedName("video_hashed_id_alt")
    public String videoHashedIDCf;

    @ColumnInfo
    @SerializedName("video_duration")
    public String videoDuration;

    @ColumnInfo
    @SerializedName("video_duration_seconds")
    public int videoDurationSeconds;

    @ColumnInfo
    @SerializedName(value = "last_played_time")
    public int lastPlayedTime;

    @Nullable
    @ColumnInfo
    @SerializedName("video_thumbnail_url")
    public String videoThumbnailUrl;

    @Nullable
    @ColumnInfo
    @SerializedName("video_mid_thumbnail_url")
    public String videoMidThumbnailUrl;

    @Nullable
    @ColumnInfo
    @SerializedName("image_thumbnail")
    public String imageThumbnailUrl;

    @ColumnInfo
    @SerializedName("create_time")
    public String createdTime;

    @ColumnInfo
    @SerializedName("update_time")
    public String updateTime;

    @ColumnInfo
    public int sessionCompletion;

    /**
     * Starts as true for objects made by the no-arg constructor, and stays true unless something
     * sets it.
     */
    @ColumnInfo
    @SerializedName("is_cloudflare_ready")
    public boolean isCloudflareReady = true;

    public int getPercentCompletion() {
        // The float division keeps the fraction before it is scaled, and the int cast then
        // truncates. For example, 45 of 180 seconds gives 0.25 * 100 = 25, and 59 of 60 gives 98.
        // A played time longer than the duration gives more than 100. With a zero duration, zero
        // played time gives NaN, which casts to 0, and positive played time gives Infinity, which
        // casts to Integer.MAX_VALUE.
        return (int) (((float) lastPlayedTime / videoDurationSeconds) * 100);
    }

    public static VideoMetadata createFromJson(JSONObject jsonObject) {
        VideoMetadata videoMetadata = (VideoMetadata) JsonUtil.fromJson(jsonObject, VideoMetadata.class);
        // The flag is only ever set to true here; when the check fails, it keeps whatever value
        // the helper left.
        if (videoIsCompleted(jsonObject)) videoMetadata.setCompleted(true);

        return videoMetadata;
    }

    private static boolean videoIsCompleted(JSONObject jsonObject) {
        try {
            // True only when _embedded exists and holds a sessionCompletion key whose trimmed text
            // is not "null". A JSON null prints as "null" through JSONObject.NULL, so it counts as
            // not completed. The casts assume _embedded is an object, and the JSONException
            // handler does not catch the ClassCastException that another type would throw.
            return jsonObject.has("_embedded") &&
                   ((JSONObject) jsonObject.get("_embedded")).has("sessionCompletion") &&
                   !((JSONObject) jsonObject.get("_embedded")).get("sessionCompletion").toString().trim().equals("null");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    public String getVideoDownloadkey() {
        // Joins the class SKU and the video id with a dash; for example, SKU 1234 and id 56 give
        // "1234-56".
        return parentCourseSku + "-" + id;
    }

    public boolean isLocked() {
        return videoHashedID == null;
    }

    public boolean isCompleted() {
        // Only 1 counts as completed; setCompleted writes 1 or 0.
        return sessionCompletion == 1;
    }

    public void setCompleted(boolean completed) {
        sessionCompletion = completed ? 1 : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses instanceof, not getClass as Link and Roster do, so a subclass instance can
        // compare equal to a VideoMetadata with the same fields.
        if (!(o instanceof VideoMetadata)) return false;
        VideoMetadata that = (VideoMetadata) o;
        if (id != that.id) return false;
        if (unitID != that.unitID) return false;
        if (parentCourseSku != that.parentCourseSku) return false;
        if (type != that.type) return false;
        if (rank != that.rank) return false;
        if (index != that.index) return false;
        if (videoDurationSeconds != that.videoDurationSeconds)
            return false;
        if (lastPlayedTime != that.lastPlayedTime) return false;
        if (sessionCompletion != that.sessionCompletion) return false;
        if (isCloudflareReady != that.isCloudflareReady) return false;
        if (!Objects.equals(title, that.title)) return false;
        if (!Objects.equals(videoHashedID, that.videoHashedID))
            return false;
        if (!Objects.equals(videoHashedIDCf, that.videoHashedIDCf))
            return false;
        if (!Objects.equals(videoDuration, that.videoDuration))
            return false;
        if (!Objects.equals(videoThumbnailUrl, that.videoThumbnailUrl))
            return false;
        if (!Objects.equals(videoMidThumbnailUrl, that.videoMidThumbnailUrl))
            return false;
        if (!Objects.equals(imageThumbnailUrl, that.imageThumbnailUrl))
            return false;
        if (!Objects.equals(createdTime, that.createdTime)) return false;
        return Objects.equals(updateTime, that.updateTime);
    }

    @Override
    public int hashCode() {
        // Folds in the same nineteen fields that equals compares, each as 31 * result + part, with
        // null strings counting as 0 and the boolean as 1 or 0.
        int result = id;
        result = 31 * result + unitID;
        result = 31 * result + parentCourseSku;
        result = 31 * result + type;
        result = 31 * result + rank;
        result = 31 * result + index;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (videoHashedID != null ? videoHashedID.hashCode() : 0);
        result = 31 * result + (videoHashedIDCf != null ? videoHashedIDCf.hashCode() : 0);
        result = 31 * result + (videoDuration != null ? videoDuration.hashCode() : 0);
        result = 31 * result + videoDurationSeconds;
        result = 31 * result + lastPlayedTime;
        result = 31 * result + (videoThumbnailUrl != null ? videoThumbnailUrl.hashCode() : 0);
        result = 31 * result + (videoMidThumbnailUrl != null ? videoMidThumbnailUrl.hashCode() : 0);
        result = 31 * result + (imageThumbnailUrl != null ? imageThumbnailUrl.hashCode() : 0);
        result = 31 * result + (createdTime != null ? createdTime.hashCode() : 0);
        result = 31 * result + (updateTime != null ? updateTime.hashCode() : 0);
        result = 31 * result + sessionCompletion;
        result = 31 * result + (isCloudflareReady ? 1 : 0);
        return result;
    }

    public static final Creator<VideoMetadata> CREATOR = new Creator<VideoMetadata>() {
        @Override
        public VideoMetadata createFromParcel(Parcel source) {
            return new VideoMetadata(source);
        }

        @Override
        public VideoMetadata[] newArray(int size) {
            return new VideoMetadata[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in exactly this order and type; a field
        // added to one must be added at the same place in the other.
        dest.writeInt(this.id);
        dest.writeInt(this.unitID);
        dest.writeInt(this.parentCourseSku);
        dest.writeInt(this.type);
        dest.writeInt(this.rank);
        dest.writeInt(this.index);
        dest.writeString(this.title);
        dest.writeString(this.videoHashedID);
        dest.writeString(this.videoHashedIDCf);
        dest.writeString(this.videoDuration);
        dest.writeInt(this.videoDurationSeconds);
        dest.writeInt(this.lastPlayedTime);
        dest.writeString(this.videoThumbnailUrl);
        dest.writeString(this.videoMidThumbnailUrl);
        dest.writeString(this.imageThumbnailUrl);
        dest.writeString(this.createdTime);
        dest.writeString(this.updateTime);
        dest.writeInt(this.sessionCompletion);
        // The flag is written as one byte, 1 or 0, and the constructor reads any nonzero byte as
        // true.
        dest.writeByte(this.isCloudflareReady ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every int at 0, every string null and isCloudflareReady true.
     */
    public VideoMetadata() {
    }

    public VideoMetadata(Parcel in) {
        this.id = in.readInt();
        this.unitID = in.readInt();
        this.parentCourseSku = in.readInt();
        this.type = in.readInt();
        this.rank = in.readInt();
        this.index = in.readInt();
        this.title = in.readString();
        this.videoHashedID = in.readString();
        this.videoHashedIDCf = in.readString();
        this.videoDuration = in.readString();
        this.videoDurationSeconds = in.readInt();
        this.lastPlayedTime = in.readInt();
        this.videoThumbnailUrl = in.readString();
        this.videoMidThumbnailUrl = in.readString();
        this.imageThumbnailUrl = in.readString();
        this.createdTime = in.readString();
        this.updateTime = in.readString();
        this.sessionCompletion = in.readInt();
        this.isCloudflareReady = in.readByte() != 0;
    }

}
