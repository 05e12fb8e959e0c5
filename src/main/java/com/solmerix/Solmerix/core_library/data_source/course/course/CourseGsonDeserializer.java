/*
 * Converts course JSON into a Course in two passes. A fresh Gson first parses the whole object as
 * a Course, then parses the _embedded section on its own into the nested Embedded classes. From
 * that section the teacher is copied onto the course, and the session list of the first unit
 * becomes the course's videos. The nested classes mirror the path
 * _embedded.units._embedded.units[0]._embedded.sessions._embedded.sessions. Any level on that path
 * may be absent, and a gap yields no videos rather than an error.
 */
package com.solmerix.Solmerix.core_library.data_source.course.course;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.solmerix.Solmerix.client.common.stitch.component.accessory.Accessory;
import com.solmerix.Solmerix.client.common.stitch.parsing.AccessoryJsonDeserializer;
import com.solmerix.Solmerix.client.common.stitch.parsing.ActionJsonDeserializer;
import com.solmerix.Solmerix.core_library.data_source.course.video.VideoResponse;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CourseGsonDeserializer implements JsonDeserializer<Course> {

    @Override
    public Course deserialize(JsonElement json,
                              Type typeOfT,
                              JsonDeserializationContext context)
                              throws JsonParseException {

        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object, so a non-object course payload fails here.
        JsonObject object = json.getAsJsonObject();

        // A separate Gson without this deserializer registered is used, so fromJson(json,
        // Course.class) below does not recurse back into this method. It still gets the Accessory
        // and Action adapters that nested fields need.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Accessory.class, new AccessoryJsonDeserializer())
                .registerTypeAdapter(Action.class, new ActionJsonDeserializer())
                .create();

        Course parsedCourse = gson.fromJson(json, Course.class);

        JsonElement embedded = object.get("_embedded");

        // A missing or null _embedded leaves parsedEmbedded null; otherwise it must be a JSON object.
        Embedded parsedEmbedded = (embedded == null || embedded.isJsonNull())
                ? null
                : gson.fromJson(embedded.getAsJsonObject(), Embedded.class);

        // With no teacher under _embedded, setTeacher is not called and the course keeps whatever
        // the first parse gave it.
        if (parsedEmbedded != null) {
            if (parsedEmbedded.teacher != null) {
                parsedCourse.setTeacher(parsedEmbedded.teacher);
            }
        }

        List<VideoResponse> li = extractVideosFromObject(parsedEmbedded);

        // An empty result skips setVideos, leaving the videos from the first parse in place;
        // otherwise a fresh list copy is handed over.
        if (!li.isEmpty()) {
            parsedCourse.setVideos(new ArrayList<>(li));
        }

        return parsedCourse;
    }

    /**
     * Takes only the first unit's sessions. If that unit lacks
     * _embedded.sessions._embedded.sessions, an empty list is returned.
     */
    private List<VideoResponse> extractVideosFromObject(Embedded parsedEmbedded) {
        List<VideoResponse> videos;
        // This guard also covers a null parsedEmbedded. Example: units [A, B] where A has no
        // sessions but B does gives an empty list, because B is never examined.
        if (parsedEmbedded != null &&
                parsedEmbedded.unitsResponse != null && parsedEmbedded.unitsResponse.embedded != null &&
                parsedEmbedded.unitsResponse.embedded.units != null && !parsedEmbedded.unitsResponse.embedded.units.isEmpty()) {
            List<Embedded.UnitsResponse.UnitsEmbedded.UnitsListResponse> units = parsedEmbedded.unitsResponse.embedded.units;
            // The element can be null if the JSON array holds a null entry, hence the null check
            // below.
            Embedded.UnitsResponse.UnitsEmbedded.UnitsListResponse first = units.get(0);
            if (first != null && first.unitsListResponseEmbedded != null
                    && first.unitsListResponseEmbedded.sessionsResponse != null
                    && first.unitsListResponseEmbedded.sessionsResponse.sessionsResponseEmbedded != null
                    && first.unitsListResponseEmbedded.sessionsResponse.sessionsResponseEmbedded.videoResponses != null) {
                videos = new ArrayList<>(first.unitsListResponseEmbedded.sessionsResponse.sessionsResponseEmbedded.videoResponses);
            } else {
                videos = new ArrayList<>();
            }
        } else {
            videos = new ArrayList<>();
        }
        return videos;
    }

    /**
     * Only teacher and units are mapped; Gson skips any other keys under _embedded.
     */
    public static class Embedded {

        public class UnitsResponse {

            public class UnitsEmbedded {

                public class UnitsListResponse {

                    public class UnitsListResponseEmbedded {

                        public class SessionsResponse {

                            public class SessionsResponseEmbedded {

                                /**
                                 * Each entry of the innermost "sessions" array is parsed as a
                                 * VideoResponse.
                                 */
                                @SerializedName("sessions")
                                public List<VideoResponse> videoResponses;

                            }

                            @SerializedName("_embedded")
                            public SessionsResponseEmbedded sessionsResponseEmbedded;

                        }

                        @SerializedName("sessions")
                        public SessionsResponse sessionsResponse;

                    }

                    @SerializedName("_embedded")
                    public UnitsListResponseEmbedded unitsListResponseEmbedded;

                }

                @SerializedName("units")
                public List<UnitsListResponse> units;

            }

            @SerializedName("_embedded")
            public UnitsEmbedded embedded;

        }

        @SerializedName("teacher")
        public Author teacher;

        @SerializedName("units")
        public UnitsResponse unitsResponse;

    }
}
