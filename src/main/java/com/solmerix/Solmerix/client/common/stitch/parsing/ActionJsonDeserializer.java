/*
 * Picks an Action's concrete class from the Stitch spool by joining action_type and data_type,
 * then parses the object into that class. A key with no registered class gives an
 * UnrecognizedAction.
 */
package com.solmerix.Solmerix.client.common.stitch.parsing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.stitch.implementation_helpers.application.Stitch;

import java.lang.reflect.Type;

public class ActionJsonDeserializer implements JsonDeserializer<Action> {
    /**
     * Registers this deserializer for Action, so actions nested inside an action are resolved the
     * same way.
     */
    public static final Gson GSON = new GsonBuilder().registerTypeAdapter(Action.class, new ActionJsonDeserializer()).create();

    @Override
    public Action deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObject = (json.isJsonObject()) ? json.getAsJsonObject() : new JsonObject();

        // getAsString throws for a JSON null, object or array value here.
        final String dataType = (jsonObject.has("data_type") ?
                jsonObject.get("data_type").getAsString() :
                null);

        final String actionType = (jsonObject.has("action_type") ?
                jsonObject.get("action_type").getAsString() :
                null);

        // The action type comes first: action_type open and data_type course give the key
        // opencourse.
        final String searchKey = actionType + dataType;

        final Type actionClassType = Stitch.spool().getActionClassType(searchKey);

        return GSON.fromJson(jsonObject, (searchKey == null || actionClassType == null) ? Action.UnrecognizedAction.class : actionClassType);
    }
}
