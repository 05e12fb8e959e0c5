/*
 * Turns a video JSON object into VideoMetadata with a fresh default Gson, then sets the completed
 * flag from the nested _embedded object. The flag becomes true only when _embedded holds a
 * non-null sessionCompletion. Without _embedded, the flag keeps whatever the plain parse gave it.
 */
package com.solmerix.skillshareapi.api.data_source.course

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.solmerix.skillshareapi.api.models.VideoMetadata
import java.lang.reflect.Type

class VideoMetaDataGsonDeserializer : JsonDeserializer<VideoMetadata> {

    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): VideoMetadata {
        // asJsonObject throws IllegalStateException if the element is not a JSON object.
        val videoAsJsonObject = jsonElement.asJsonObject
        // This Gson has no custom deserializer registered, so the fromJson calls below do not
        // recurse into this method.
        val gson = GsonBuilder()
            .create()
        val videoMetadata: VideoMetadata = gson.fromJson(jsonElement, VideoMetadata::class.java)
        val embedded = videoAsJsonObject.get("_embedded")
        embedded?.let {
            val embeddedJsonObject = it.asJsonObject
            val videoMetadataEmbedded: Embedded? =
                gson.fromJson(embeddedJsonObject, Embedded::class.java)
            // Any non-null sessionCompletion value counts as completed, even an empty object,
            // because SessionCompletion declares no fields to read.
            videoMetadata.setCompleted(videoMetadataEmbedded?.getCompletionObject() != null)
        }
        return videoMetadata
    }

    class Embedded {

        @SerializedName("sessionCompletion")
        private var completionObject: SessionCompletion? = null

        fun getCompletionObject(): SessionCompletion? {
            return completionObject
        }

        class SessionCompletion
    }
}
