package com.solmerix.Solmerix.client.common.stitch.parsing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.solmerix.Solmerix.client.common.stitch.component.space.common.SpaceViewBuilder;
import com.solmerix.stitch.component.block.Block;
import com.solmerix.stitch.component.space.Space;
import com.solmerix.stitch.implementation_helpers.application.Stitch;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads {"spaces": [...]}. Entries with a registered space_type parse as Space and the rest as
 * UnrecognizedSpace.
 */
public class SpaceListJsonDeSerializer implements JsonDeserializer<List<Space>> {
    public static final Gson GSON = new GsonBuilder().registerTypeAdapter(Block.class, new BlockJsonDeserializer()).create();

    @Override
    public List<Space> deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // Non-object input gives no array, which leads to the fallback below.
        final JsonObject jsonObject = (json.isJsonObject() ? json.getAsJsonObject(): null);
        final JsonElement spacesJson = (jsonObject != null ? jsonObject.get("spaces"): null);
        final JsonArray jsonArray = (spacesJson != null && !spacesJson.isJsonNull() ? spacesJson.getAsJsonArray(): null);
        // Stays null when "spaces" is absent or null. The fallback then parses a null element and
        // returns null, while an empty array yields an empty list.
        List<Space> spaceList = null;

        if(jsonArray != null){
            spaceList = new ArrayList<>();

            for (int i = 0; i < jsonArray.size(); i++) {
                // Each entry must be an object. A missing or null space_type leaves the type null.
                final JsonElement spaceTypeJson = jsonArray.get(i).getAsJsonObject().get("space_type");
                final String spaceViewType = (spaceTypeJson != null && !spaceTypeJson.isJsonNull() ? spaceTypeJson.getAsString(): null);

                final SpaceViewBuilder spaceViewBuilder = (spaceViewType != null ? Stitch.spool().getSpaceViewBuilder(spaceViewType): null);

                // The builder only decides whether the type is recognized. Every recognized entry
                // is parsed as plain Space.
                Type classType = (spaceViewType != null && spaceViewBuilder != null) ?
                        Space.class:
                        Space.UnrecognizedSpace.class;

                spaceList.add(i, GSON.fromJson(jsonArray.get(i), classType));
            }
        }

        //fail safe: fall back to parsing the array with a plain Gson instance
        return (spaceList != null && spaceList.size() > 0) ? spaceList : new Gson().fromJson(jsonArray, type);

    }
}
