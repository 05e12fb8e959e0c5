/*
 * Wraps a list of spaces in an object under the spaces key, the shape SpaceListJsonDeSerializer
 * reads. The list goes through a plain Gson, so no custom adapters apply.
 */
package com.solmerix.Solmerix.client.common.stitch.parsing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solmerix.stitch.component.space.Space;

import java.lang.reflect.Type;
import java.util.List;

public class SpaceListJsonSerializer implements JsonSerializer<List<Space>> {
    public static final Gson GSON = new GsonBuilder().create();

    @Override
    public JsonElement serialize(List<Space> src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        // A null list is stored as a JSON null value.
        jsonObject.add("spaces", GSON.toJsonTree(src));
        return jsonObject;
    }
}
