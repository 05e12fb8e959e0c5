/*
 * Keeps six concurrent maps from type strings to view builders, classes, layouts and icons; the
 * register methods fill them and the getters read them, answering null for a null or unknown key.
 * buildFeature walks a page's spaces in order and makes a view for each supported space whose type
 * has a builder, filling it through buildSpaceViewData. That method keeps only supported blocks
 * whose type and item type together have a registered layout, so anything unregistered is dropped
 * rather than shown.
 */
package com.solmerix.skillshareapi.stitch.spool;

import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockViewData;
import com.solmerix.skillshareapi.stitch.component.feature.Feature;
import com.solmerix.skillshareapi.stitch.component.space.Space;
import com.solmerix.skillshareapi.stitch.component.space.SpaceView;
import com.solmerix.skillshareapi.stitch.component.space.SpaceViewBuilder;
import com.solmerix.skillshareapi.stitch.component.space.SpaceViewData;
import com.solmerix.skillshareapi.stitch.implementation_helpers.view.SpaceListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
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
    /**
     * Keyed by the block's type and item type joined with no separator, e.g. "list" and "class"
     * give "listclass"; buildSpaceViewData looks layouts up the same way.
     */
    private final Map<String, Integer> blockLayouts = new ConcurrentHashMap<>();
    private final Map<String, Integer> icons = new ConcurrentHashMap<>();

    @Override
    public void registerSpace(String type, SpaceViewBuilder spaceViewBuilder) {
        spaces.put(type, spaceViewBuilder);
    }

    @Override
    public void registerBlock(String itemType, Type blockType) {
        blocks.put(itemType, blockType);
    }

    @Override
    public void registerBlock(String type, String itemType, int layout, Type blockType) {
        blockLayouts.put(type + itemType, layout);
        // Also maps the item type to its class, so a later registration for the same item type
        // replaces that class for every block type.
        registerBlock(itemType, blockType);
    }

    @Override
    public void registerIcon(String type, int icon) {
        icons.put(type, icon);
    }

    @Override
    public Integer getIcon(String type) {
        return type == null ? null : icons.get(type);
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
        // ConcurrentHashMap throws on a null key, so a null type is answered with null before the
        // map is read.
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

    @Override
    public Feature buildFeature(List<Space> spaces, SpaceListener spaceListener) {
        Feature feature = new Feature();
        for (Space space : spaces) {
            // Unsupported spaces and types without a builder get no view, so the feature can hold
            // fewer views than there are spaces.
            SpaceViewBuilder<?> builder = space.isSupported() ? getSpaceViewBuilder(space.type) : null;
            if (builder != null) {
                SpaceView spaceView = builder.build();
                spaceView.setSpaceViewData(buildSpaceViewData(space));
                spaceView.setSpaceListener(spaceListener);
                feature.spaceViews.add(spaceView);
            }
        }
        return feature;
    }

    @Override
    public SpaceViewData buildSpaceViewData(Space space) {
        SpaceViewData spaceViewData = new SpaceViewData();
        spaceViewData.space = space;
        List<BlockViewData> blockViewDataList = new ArrayList<>();
        for (Block<?> block : space.blocks) {
            // Built with the same concatenation as in registerBlock; an empty block list leaves
            // the view data with an empty list.
            Integer layout = block.isSupported() ? blockLayouts.get(block.type + block.itemType) : null;
            if (layout != null) {
                blockViewDataList.add(new BlockViewData(block, layout));
            }
        }
        spaceViewData.blockViewDataList = blockViewDataList;
        return spaceViewData;
    }
}
