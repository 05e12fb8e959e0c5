package com.solmerix.Solmerix.client.common.stitch.parsing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.solmerix.Solmerix.client.common.stitch.component.accessory.Accessory;
import com.solmerix.Solmerix.core_library.data_source.course.course.CourseGsonDeserializer;
import com.solmerix.Solmerix.core_library.model.Course;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.stitch.component.block.Block;
import com.solmerix.stitch.implementation_helpers.application.Stitch;

import java.lang.reflect.Type;

/**
 * Chooses the Block subclass from "item_type". A missing or unregistered type parses as
 * UnrecognizedBlock.
 */
public class BlockJsonDeserializer implements JsonDeserializer<Block> {
    /**
     * Course, accessory and action fields inside a block go through their own type-resolving
     * adapters.
     */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Course.class, new CourseGsonDeserializer())
            .registerTypeAdapter(Accessory.class, new AccessoryJsonDeserializer())
            .registerTypeAdapter(Action.class, new ActionJsonDeserializer())
            .create();


    @Override
    public Block deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObject = (json.isJsonObject()) ? json.getAsJsonObject() : new JsonObject();
        final JsonElement itemType = jsonObject.get("item_type");
        // A JSON null arrives as JsonNull, not Java null. Only primitive values are read as the
        // type; null, object or array values are dropped and fall back to UnrecognizedBlock.
        final String itemTypeString = (itemType != null && itemType.isJsonPrimitive()) ? itemType.getAsString() : null;
        if (itemType != null && itemTypeString == null) jsonObject.remove("item_type");

        // A null key is not looked up (the spool lowercases it). The null check below decides the fallback.
        final Type blockClassType = (itemTypeString != null ? Stitch.spool().getBlockClassType(itemTypeString) : null);

        return GSON.fromJson(jsonObject, (itemTypeString == null || blockClassType == null) ? Block.UnrecognizedBlock.class : blockClassType);
    }
}
