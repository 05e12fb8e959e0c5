/*
 * Parses a response object's "spaces" array into a list of Space objects. For each element it
 * chooses between Space and UnrecognizedSpace by whether the spool has a SpaceViewBuilder for its
 * space_type. Its own Gson registers BlockJsonDeserializer for Block. When no spaces were parsed,
 * it hands the raw array to a plain Gson instead.
 */
package com.solmerix.skillshareapi.stitch.parsing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.space.Space;
import com.solmerix.skillshareapi.stitch.component.space.SpaceViewBuilder;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SpaceListJsonDeSerializer implements JsonDeserializer<List<Space>>
{
    public static final Gson GSON;
    static
    {
        GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(Block.class, new BlockJsonDeserializer());

        GSON = builder.create();
    }

    @Override
    public List<Space> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        JsonObject jo = json instanceof JsonObject ? json.getAsJsonObject() : null;
        // Non-object input or a missing or null "spaces" key leaves spacesArray null.
        JsonElement spacesJson = jo != null ? jo.get("spaces") : null;
        JsonArray spacesArray = (spacesJson != null && !spacesJson.isJsonNull()) ? (JsonArray) spacesJson : null;
        List<Space> spaces = null;

        if (spacesArray != null)
        {
            java.util.List<JsonElement> spaceElements = spacesArray.asList();
            spaces = new ArrayList<>();

            // Elements are read in order and added at index i, which always equals the list's
            // current size, so the output order matches the JSON array.
            for (int i = 0; i < spaceElements.size(); i++)
            {
                JsonObject spaceJson = spaceElements.get(i).getAsJsonObject();
                JsonElement spaceTypeJson = spaceJson.get("space_type");
                // A missing or JSON-null space_type gives null, which getTypeForSpaceType maps to
                // UnrecognizedSpace.
                String spaceType = (spaceTypeJson != null && !spaceTypeJson.isJsonNull()) ? spaceTypeJson.getAsString() : null;
                Type spaceTypeClass = getTypeForSpaceType(spaceType);
                Space curSpace = GSON.fromJson(spaceElements.get(i), spaceTypeClass);
                spaces.add(i, curSpace);
            }
        }

        if (spaces != null && spaces.size() > 0)
        {
            return spaces;
        }

        // Reached when spacesArray is null or empty. For null, Gson returns null; for [] it
        // returns an empty list of the requested type. So callers get null for a missing "spaces"
        // key and an empty list for an empty array.
        return new Gson().fromJson(spacesArray, typeOfT);
    }

    private Type getTypeForSpaceType(String spaceType)
    {
        SpaceViewBuilder builder = Stitch.spool().getSpaceViewBuilder(spaceType);

        return ((spaceType == null) || (builder == null)) ? Space.UnrecognizedSpace.class : Space.class;
    }
}
