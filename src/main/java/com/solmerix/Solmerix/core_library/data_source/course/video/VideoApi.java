/*
 * Loads a course's session list from the REST endpoint and turns each session into VideoMetadata.
 * The response is unwrapped by SessionsExtractor, split into single items, given the completion
 * value nested under each session's _embedded object, and then gathered back into one list. The
 * nested VideoResponse type carries that extra _embedded field and writes its fields to a Parcel
 * in a fixed order that its parcel constructor must read back in the same order.
 */
package com.solmerix.Solmerix.core_library.data_source.course.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.VideoMetadata;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import rx.Observable;
import rx.functions.Func1;

public class VideoApi extends Api<VideoApi.Service> implements CourseVideoListDataSource {

    public VideoApi(Class<Service> service) {
        super(service);
    }

    public VideoApi() {
        super(Service.class);
    }

    @Override
    public Observable<List<VideoMetadata>> index(int courseSku) {
        // Flattening and then collecting with toList keeps the server's order and emits one list
        // only after every session has been mapped.
        return getServiceApi().index(courseSku)
                .map(new SessionsExtractor())
                .flatMap(Observable::from)
                .map(videoMetadata -> {
                    // Sessions without _embedded keep the sessionCompletion value left from
                    // parsing.
                    if(videoMetadata.embedded != null) {
                        videoMetadata.sessionCompletion = videoMetadata.embedded.sessionCompletion;
                    }
                    // The cast only upcasts, so the list's element type becomes VideoMetadata.
                    return (VideoMetadata) videoMetadata;
                })
                .toList();
    }

    /**
     * Each call requests /classes/{course_sku}/sessions; SKU 12 gives /classes/12/sessions.
     */
    protected interface Service {

        @Headers("Accept: application/vnd.solmerix.sessions+json;")
        @GET("/classes/{course_sku}/sessions")
        Observable<SessionsResponse> index(@Path("course_sku") int courseSku);

    }

    /**
     * Mirrors {"_embedded": {"sessions": [...]}}.
     */
    final class SessionsResponse {

        @SerializedName("_embedded")
        public EmbeddedSessions embedded;

        final class EmbeddedSessions {

            @SerializedName("sessions")
            public List<VideoResponse> sessions;

        }
    }

    /**
     * Inside VideoApi this nested type hides the top-level VideoResponse class of the same
     * package.
     */
    static class VideoResponse extends VideoMetadata {

        @SerializedName("_embedded")
        public SessionCompletionData embedded;

        /**
         * Holds the "sessionCompletion" number found under a session's own _embedded object.
         */
        final class SessionCompletionData {
            @SerializedName("sessionCompletion")
            int sessionCompletion;
        }

        /**
         * Reads seventeen values in exactly the order writeToParcel writes them; adding, removing
         * or moving a field in one requires the same change in the other.
         */
        protected VideoResponse(Parcel parcel) {
            id = parcel.readInt();
            unitID = parcel.readInt();
            parentCourseSku = parcel.readInt();
            type = parcel.readInt();
            rank = parcel.readInt();
            index = parcel.readInt();
            title = parcel.readString();
            videoHashedID = parcel.readString();
            videoDuration = parcel.readString();
            videoDurationSeconds = parcel.readInt();
            lastPlayedTime = parcel.readInt();
            videoThumbnailUrl = parcel.readString();
            videoMidThumbnailUrl = parcel.readString();
            imageThumbnailUrl = parcel.readString();
            createdTime = parcel.readString();
            updateTime = parcel.readString();
            sessionCompletion = parcel.readInt();
        }

        /**
         * The embedded object is not written, so after a parcel round trip only the flat
         * sessionCompletion field carries completion.
         */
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

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Lets Android rebuild VideoResponse objects, and arrays of them, from a Parcel.
         */
        public static final Parcelable.Creator<VideoResponse> CREATOR = new Parcelable.Creator<VideoResponse>() {
            @Override
            public VideoResponse createFromParcel(Parcel in) {
                return new VideoResponse(in);
            }

            @Override
            public VideoResponse[] newArray(int size) {
                return new VideoResponse[size];
            }
        };
    }



    final class SessionsExtractor implements Func1<SessionsResponse, List<VideoResponse>> {
        @Override
        public final List<VideoResponse> call(SessionsResponse response) {
            // Throws if the response has no _embedded object, and the map in index then ends the
            // stream with an error.
            return response.embedded.sessions;
        }
    }
}
