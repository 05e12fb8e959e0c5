/*
 * Turns a JSON accessory into the Accessory subclass registered in the Stitch spool under its
 * accessory_type. The fields are parsed with a Gson that routes nested actions through
 * ActionJsonDeserializer. Anything without a usable, registered type becomes an
 * UnrecognizedAccessory.
 */
package com.solmerix.Solmerix.client.common.stitch.parsing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.solmerix.Solmerix.client.common.stitch.component.accessory.Accessory;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.stitch.implementation_helpers.application.Stitch;

import java.lang.reflect.Type;

public class AccessoryJsonDeserializer implements JsonDeserializer<Accessory>{

    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Action.class, new ActionJsonDeserializer())
            .create();

    @Override
    public Accessory deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // Non-object input is read as an empty object, which has no type and so ends as
        // UnrecognizedAccessory.
        final JsonObject jsonObject= (json.isJsonObject()) ? json.getAsJsonObject() : new JsonObject();

        // A null, object or array accessory_type counts as missing.
        final String accessoryType = (jsonObject.has("accessory_type")
                && jsonObject.get("accessory_type").isJsonPrimitive() ?
                jsonObject.get("accessory_type").getAsString() :
                null);

        // A type name with no registered class also falls back.
        if (accessoryType != null && resolveAccessoryClass(accessoryType) != null) {
            return GSON.fromJson(jsonObject, resolveAccessoryClass(accessoryType));
        }

        return new Accessory.UnrecognizedAccessory();
    }


    static private Type resolveAccessoryClass(final String accessoryType) {
        return Stitch.spool()
                .getAccessoryClassType(accessoryType);
    }
}
