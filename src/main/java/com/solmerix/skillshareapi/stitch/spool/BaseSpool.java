package com.solmerix.skillshareapi.stitch.spool;

import com.solmerix.skillshareapi.stitch.component.space.SpaceViewBuilder;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A spool backed by maps. Unregistered type strings give null, which the parsers turn into their
 * "unrecognized" classes.
 */
public class BaseSpool implements SpoolInterface {

    private final Map<String, SpaceViewBuilder> spaces = new ConcurrentHashMap<>();
    private final Map<String, Type> blocks = new ConcurrentHashMap<>();
    private final Map<String, Type> accessories = new ConcurrentHashMap<>();
    private final Map<String, Type> actions = new ConcurrentHashMap<>();

    @Override
    public void registerSpace(String type, SpaceViewBuilder spaceViewBuilder) {
        spaces.put(type, spaceViewBuilder);
    }

    @Override
    public void registerBlock(String itemType, Type blockType) {
        blocks.put(itemType, blockType);
    }

    @Override
    public void registerAccessory(String type, Type accessoryType) {
        accessories.put(type, accessoryType);
    }

    @Override
    public void registerAction(String type, Type actionType) {
        actions.put(type, actionType);
    }

    @Override
    public SpaceViewBuilder getSpaceViewBuilder(String type) {
        return type == null ? null : spaces.get(type);
    }

    @Override
    public Type getBlockClassType(String itemType) {
        return itemType == null ? null : blocks.get(itemType);
    }

    @Override
    public Type getAccessoryClassType(String type) {
        return type == null ? null : accessories.get(type);
    }

    @Override
    public Type getActionClassType(String actionType) {
        return actionType == null ? null : actions.get(actionType);
    }
}
