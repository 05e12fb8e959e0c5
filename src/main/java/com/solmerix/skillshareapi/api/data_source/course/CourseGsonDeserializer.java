/*
 * Builds a Course from one course JSON object in two passes: a plain Gson parse of the whole
 * object, then a second parse of its "_embedded" object into the Embedded shape, whose teacher and
 * session list replace what the first pass produced. Api.createRetrofit registers this class as
 * the adapter for Course. Each call to deserialize builds its own Gson, with adapters for
 * Accessory, Action and VideoMetadata.
 */
package com.solmerix.skillshareapi.api.data_source.course;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.VideoMetadata;
import com.solmerix.skillshareapi.api.models.user.User;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.parsing.AccessoryJsonDeserializer;
import com.solmerix.skillshareapi.stitch.parsing.ActionJsonDeserializer;
import com.solmerix.skillsharecore.logging.SSLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CourseGsonDeserializer implements JsonDeserializer<Course> {
    /**
     * Mirrors the "_embedded" JSON: a "teacher" user and a "sessions" object whose own "_embedded"
     * holds the "sessions" array, so the video list sits three levels down.
     */
    public static class Embedded {
        public class SessionsResponse {
            public class SessionsResponseEmbedded {
                @SerializedName("sessions") public List<VideoMetadata> videoMetadataList;
            }

            @SerializedName("_embedded") public SessionsResponseEmbedded sessionsResponseEmbedded;
        }

        @SerializedName("teacher")
        public User teacher;

        @SerializedName("sessions")
        public SessionsResponse sessionsResponse;
    }

    public CourseGsonDeserializer() {
        SSLogger.Companion.getInstance();
    }

    @Override
    public final Course deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The element must be a JSON object, or Gson's getAsJsonObject throws
        // IllegalStateException.
        JsonObject courseJsonObject = json.getAsJsonObject();

        // This Gson does not register CourseGsonDeserializer, so the fromJson for Course below
        // runs Gson's reflective parse instead of calling back into deserialize again and again.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Accessory.class, new AccessoryJsonDeserializer());
        gsonBuilder.registerTypeAdapter(Action.class, new ActionJsonDeserializer());
        gsonBuilder.registerTypeAdapter(VideoMetadata.class, new VideoMetaDataGsonDeserializer());
        Gson gson = gsonBuilder.create();

        Course course = gson.fromJson(json, Course.class);

        // Without "_embedded", or with it null, the course keeps what the plain parse produced.
        JsonElement embedded = courseJsonObject.get("_embedded");
        if (embedded != null && !embedded.isJsonNull()) {
            // A present, non-null "_embedded" must be an object, for the same getAsJsonObject
            // reason as above.
            Embedded embeddedResponse = gson.fromJson(embedded.getAsJsonObject(), Embedded.class);
            if (embeddedResponse != null) {
                if (embeddedResponse.teacher != null) {
                    course.setTeacher(embeddedResponse.teacher);
                }

                // If sessions, its "_embedded" or the list itself is missing, this gives an empty
                // list; otherwise the list is copied, so the course holds its own ArrayList.
                List<VideoMetadata> videoMetadataList =
                        embeddedResponse.sessionsResponse == null
                                || embeddedResponse.sessionsResponse.sessionsResponseEmbedded == null
                                || embeddedResponse.sessionsResponse.sessionsResponseEmbedded.videoMetadataList == null ?
                                new ArrayList<>() :
                                new ArrayList<>(embeddedResponse.sessionsResponse.sessionsResponseEmbedded.videoMetadataList);

                // An empty list is not set, so the videos from the first parse stay.
                if (!videoMetadataList.isEmpty()) {
                    course.setVideos(videoMetadataList);
                }
            }
        }

        return course;
    }
}
