/*
 * Turns an action JSON object into the Action subclass that the spool registers under an
 * identifier built from action_type and data_type. It falls back to UnrecognizedAction when the
 * spool returns null. Its Gson registers this same deserializer for Action, so Action fields
 * nested in a concrete action are resolved the same way.
 */
package com.solmerix.skillshareapi.stitch.parsing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;

import java.lang.reflect.Type;

/**
 * The ActionJsonDeserializer converts the JSON data into an Action object
 *
 */
public class ActionJsonDeserializer implements JsonDeserializer<Action<?>>
{
    public static final Gson GSON;

    static
    {
        GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(Action.class, new ActionJsonDeserializer());

        GSON = builder.create();
    }

    @Override
    public Action<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        return buildActionFromJSON(json instanceof JsonObject ? json.getAsJsonObject() : new JsonObject());
    }

    private Action<?> buildActionFromJSON(JsonObject jo)
    {
        String dataType = jo.has("data_type") ? jo.get("data_type").getAsString() : null;
        String actionType = jo.has("action_type") ? jo.get("action_type").getAsString() : null;
        // The identifier joins the two strings with no separator, so action_type "open" with
        // data_type "url" looks up "openurl".
        return GSON.fromJson(jo, getActionClassTypeForIdentifier(actionType + dataType));
    }

    private Type getActionClassTypeForIdentifier(String identifier)
    {
        Type type = Stitch.spool().getActionClassType(identifier);

        // A null spool result maps to UnrecognizedAction.class, so parsing still produces an
        // object instead of failing on an unknown identifier.
        return ((identifier == null) || (type == null)) ? Action.UnrecognizedAction.class : type;
    }
}
