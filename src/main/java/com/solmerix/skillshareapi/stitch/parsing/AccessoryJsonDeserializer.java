/*
 * Turns an accessory JSON object into the Accessory subclass that the spool registers for its
 * accessory_type. It falls back to UnrecognizedAccessory when the type is absent, is not a
 * primitive or is unregistered. The chosen class is parsed by this deserializer's own Gson, which
 * sends Action fields to ActionJsonDeserializer.
 */
package com.solmerix.skillshareapi.stitch.parsing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;

import java.lang.reflect.Type;

/**
 * The AccessoryJsonDeserializer converts the JSON data into an Accessory object
 *
 */
public class AccessoryJsonDeserializer implements JsonDeserializer<Accessory>
{
    public static final Gson GSON;

    static
    {
        GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(Action.class, new ActionJsonDeserializer());

        GSON = builder.create();
    }

    @Override
    public Accessory deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        // Non-object input is replaced by an empty object, which has no accessory_type and so
        // yields UnrecognizedAccessory.
        return buildAccessoryFromJSON(json instanceof JsonObject ? json.getAsJsonObject() : new JsonObject());
    }

    private Accessory buildAccessoryFromJSON(JsonObject jo)
    {
        String accessoryType = jo.has("accessory_type") && jo.get("accessory_type").isJsonPrimitive()
                ? jo.get("accessory_type").getAsString() : null;

        // The spool lookup runs twice: once here to test for null, and again to get the class
        // passed to Gson.
        if (accessoryType == null || getClassTypeForItemType(accessoryType) == null)
        {
            return new Accessory.UnrecognizedAccessory();
        }
        else
        {
            return GSON.fromJson(jo, getClassTypeForItemType(accessoryType));
        }
    }

    private Type getClassTypeForItemType(String accessoryType)
    {
        return Stitch.spool().getAccessoryClassType(accessoryType);
    }
}
