package com.solmerix.skillshareapi.stitch.parsing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.solmerix.skillshareapi.api.data_source.course.CourseGsonDeserializer;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;

import java.lang.reflect.Type;

/**
 * The BlockJsonDeserializer converts the JSON data into a Block object, with its dedicated data object inside.
 *
 */
public class BlockJsonDeserializer implements JsonDeserializer<Block<?>>
{
    /**
     * Holds the Course, Accessory and Action deserializers, so nested items, accessories and
     * actions use their own rules. It has no Block deserializer, so block parsing does not recurse
     * here.
     */
    public static final Gson GSON;

    static
    {
        GsonBuilder builder = new GsonBuilder();

        // Add Course Gson Custom Deserializer.
        builder.registerTypeAdapter(Course.class, new CourseGsonDeserializer());

        // Add Accessory Custom Deserializer.
        builder.registerTypeAdapter(Accessory.class, new AccessoryJsonDeserializer());

        // Add Action Custom Deserializer.
        builder.registerTypeAdapter(Action.class, new ActionJsonDeserializer());

        GSON = builder.create();
    }

    @Override
    public Block<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        // Non-object input becomes an empty object. It then has no item_type and parses as
        // UnrecognizedBlock.
        return buildBlockFromJSON(json instanceof JsonObject ? json.getAsJsonObject() : new JsonObject());
    }

    private Block<?> buildBlockFromJSON(JsonObject jo)
    {
        // A missing key, or a null, object or array value, leaves itemType null. Such a value is
        // dropped, so the fallback block's string field still parses.
        JsonElement ite = jo.get(Block.ITEM_TYPE_KEY);

        String itemType = (ite != null && ite.isJsonPrimitive()) ? ite.getAsString() : null;
        if (ite != null && itemType == null) jo.remove(Block.ITEM_TYPE_KEY);

        return GSON.fromJson(jo, getBlockClassTypeForItemType(itemType));
    }

    private Type getBlockClassTypeForItemType(String itemType)
    {
        Type type = Stitch.spool().getBlockClassType(itemType);

        // A null item_type and an unregistered one both yield UnrecognizedBlock, whose isSupported
        // returns false.
        return ((itemType == null) || (type == null)) ? Block.UnrecognizedBlock.class : type;
    }
}
