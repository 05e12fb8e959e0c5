package com.solmerix.skillshareapi.stitch.spool;

import com.solmerix.skillshareapi.stitch.component.space.SpaceViewBuilder;

import com.solmerix.skillshareapi.stitch.component.feature.Feature;
import com.solmerix.skillshareapi.stitch.component.space.Space;
import com.solmerix.skillshareapi.stitch.component.space.SpaceViewData;
import com.solmerix.skillshareapi.stitch.implementation_helpers.view.SpaceListener;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The registry the Stitch parsers look classes up in: which Java type a space, block, accessory or
 * action of a given type string becomes. The app registers its types at start.
 */
public interface SpoolInterface {

    void registerSpace(String type, SpaceViewBuilder spaceViewBuilder);

    void registerBlock(String itemType, Type blockType);

    /**
     * Registers the layout a block of this type and item type is drawn with, and the class its
     * item type parses into.
     */
    void registerBlock(String type, String itemType, int layout, Type blockType);

    void registerAccessory(String type, Type accessoryType);

    void registerIcon(String type, int icon);

    /**
     * The drawable registered for an icon name, or null.
     */
    Integer getIcon(String type);

    /**
     * One space view per supported space, each with its blocks' view data and the listener.
     */
    Feature buildFeature(List<Space> spaces, SpaceListener spaceListener);

    SpaceViewData buildSpaceViewData(Space space);

    void registerAction(String type, Type actionType);

    SpaceViewBuilder getSpaceViewBuilder(String type);

    Type getBlockClassType(String itemType);

    Type getAccessoryClassType(String type);

    Type getActionClassType(String actionType);
}
