/*
 * Writes a list of spaces as an object holding it under "spaces", the key
 * SpaceListJsonDeSerializer reads, using a plain Gson with no custom adapters. A null list gives
 * an object whose "spaces" value is JSON null.
 */
package com.solmerix.skillshareapi.stitch.parsing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.solmerix.skillshareapi.stitch.component.space.Space;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The SpaceListJsonSerializer converts a list of Spaces into JSON data under the "spaces" key.
 *
 */
public class SpaceListJsonSerializer implements JsonSerializer<List<Space>>
{
    public static final Gson GSON = new GsonBuilder().create();

    @Override
    public JsonElement serialize(List<Space> src, Type typeOfSrc, JsonSerializationContext context)
    {
        JsonObject jsonObject = new JsonObject();

        JsonElement spacesJson;
        if (src == null)
        {
            spacesJson = JsonNull.INSTANCE;
        }
        else
        {
            JsonTreeWriter writer = new JsonTreeWriter();
            // Passes the list's runtime class as the type. A JsonTreeWriter collects the output as
            // a JsonElement tree instead of a string, so it can be added to the object directly.
            GSON.toJson(src, src.getClass(), writer);
            spacesJson = writer.get();
        }

        jsonObject.add("spaces", spacesJson != null ? spacesJson : JsonNull.INSTANCE);

        return jsonObject;
    }
}
