package com.solmerix.skillshareapi.stitch.spool;

import com.solmerix.skillshareapi.stitch.component.space.SpaceViewBuilder;

import java.lang.reflect.Type;

/**
 * The registry the Stitch parsers look classes up in: which Java type a space, block, accessory or
 * action of a given type string becomes. The app registers its types at start.
 */
public interface SpoolInterface {

    void registerSpace(String type, SpaceViewBuilder spaceViewBuilder);

    void registerBlock(String itemType, Type blockType);

    void registerAccessory(String type, Type accessoryType);

    void registerAction(String type, Type actionType);

    SpaceViewBuilder getSpaceViewBuilder(String type);

    Type getBlockClassType(String itemType);

    Type getAccessoryClassType(String type);

    Type getActionClassType(String actionType);
}
