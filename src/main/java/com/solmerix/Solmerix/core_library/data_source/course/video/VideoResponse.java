/*
 * Extends VideoMetadata with an optional _embedded object whose presence marks the video as
 * completed. Parceling is left entirely to VideoMetadata, so the embedded object is never written
 * to a Parcel, and a VideoResponse rebuilt from one relies only on the base completion check.
 */
package com.solmerix.Solmerix.core_library.data_source.course.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.model.VideoMetadata;

public class VideoResponse extends VideoMetadata {

    @SerializedName("_embedded")
    public VideoResponseEmbedded videoResponseEmbedded;

    /**
     * VideoCompletion has no fields, so only whether "sessionCompletion" is present matters, not
     * its contents.
     */
    public class VideoResponseEmbedded {
        @SerializedName("sessionCompletion")
        public VideoCompletion videoCompletion;
        public class VideoCompletion {

        }
    }

    @Override
    public boolean isCompleted() {
        // Returns true as soon as both embedded objects exist; otherwise the result is whatever
        // VideoMetadata.isCompleted returns.
        return ((this.videoResponseEmbedded != null && this.videoResponseEmbedded.videoCompletion != null) || super.isCompleted());
    }

    protected VideoResponse(Parcel parcel) { super(parcel); }


    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * The Creator is typed as VideoMetadata but builds VideoResponse objects, so unparcelled items
     * keep the overridden isCompleted.
     */
    public static final Parcelable.Creator<VideoMetadata> CREATOR = new Parcelable.Creator<VideoMetadata>() {
        @Override
        public VideoMetadata createFromParcel(Parcel in) {
            return new VideoResponse(in);
        }

        @Override
        public VideoMetadata[] newArray(int size) {
            return new VideoMetadata[size];
        }
    };
}
