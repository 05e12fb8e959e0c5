/*
 * Keeps lowercase-keyed registries of space view builders, block layouts and data types, accessory
 * and action data types, and icons, then uses them to turn a list of Space into a Feature.
 * buildFeature makes a SpaceView for each supported space and attaches SpaceViewData from
 * buildSpaceViewData, which gathers BlockViewData for blocks with a registered layout. The maps
 * are static, so every BaseSpool instance shares one registry.
 */
package com.solmerix.stitch.implementation_helpers.spool;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import com.solmerix.Solmerix.client.common.stitch.component.space.common.SpaceViewBuilder;
import com.solmerix.stitch.component.block.Block;
import com.solmerix.stitch.component.block.BlockViewData;
import com.solmerix.stitch.component.feature.Feature;
import com.solmerix.stitch.component.space.Space;
import com.solmerix.stitch.component.space.SpaceView;
import com.solmerix.stitch.component.space.SpaceViewData;
import com.solmerix.stitch.implementation_helpers.view.SpaceListener;
import com.solmerix.stitch.spool.SpoolInterface;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseSpool implements SpoolInterface {

  private final static Map<String, SpaceViewBuilder> spaceViewBuilders = new HashMap<>();
  /**
   * Keyed by lowercased type followed by itemType, e.g. type "List" and itemType "Card" give
   * "listcard"; blockKey builds the same key for lookups.
   */
  private final static Map<String, Integer> blockLayouts = new HashMap<>();
  /**
   * Keyed by itemType alone, so a later registerBlock with the same itemType replaces the data
   * type even under a different type.
   */
  private final static Map<String, Type> blockClassTypes = new HashMap<>();
  private final static Map<String, Integer> icons = new HashMap<>();
  private final static Map<String, Type> actionClassTypes = new HashMap<>();
  private final static Map<String, Type> accessoryClassTypes = new HashMap<>();

  @Override
  public void registerSpace(String type, SpaceViewBuilder spaceViewBuilder) {
    // Lowercasing here and in every getter makes lookups ignore case; a null type throws on
    // toLowerCase.
    type = type.toLowerCase();
    spaceViewBuilders.put(type, spaceViewBuilder);
  }

  @Override
  public void registerBlock(@NonNull  String type, @NonNull String itemType, @LayoutRes int layout,
                            @NonNull Type blockDataType) {
    type = type.toLowerCase();
    itemType = itemType.toLowerCase();
    blockLayouts.put(type + itemType, layout);
    blockClassTypes.put(itemType, blockDataType);
  }

  @Override
  public void registerAccessory(@NonNull String type, @NonNull Type accessoryDataType) {
    type = type.toLowerCase();
    accessoryClassTypes.put(type, accessoryDataType);
  }

  @Override
  public void registerIcon(@NonNull String type, @DrawableRes int icon) {
    type = type.toLowerCase();
    icons.put(type, icon);
  }

  @Override
  public void registerAction(@NonNull String type, @NonNull Type actionDataType) {
    type = type.toLowerCase();
    actionClassTypes.put(type, actionDataType);
  }

  @Override
  public SpaceViewBuilder getSpaceViewBuilder(@NonNull String type) {
    type = type.toLowerCase();
    return spaceViewBuilders.get(type);
  }

  @Override
  public Type getBlockClassType(@NonNull String itemType) {
    itemType = itemType.toLowerCase();
    return blockClassTypes.get(itemType);
  }

  @Override
  public Type getAccessoryClassType(@NonNull String type) {
    type = type.toLowerCase();
    return accessoryClassTypes.get(type);
  }

  /**
   * Boxed so an unregistered type yields null instead of a default resource id.
   */
  @Override
  public @DrawableRes Integer getIcon(@NonNull String type) {
    type = type.toLowerCase();
    return icons.get(type);
  }

  @Override
  public Type getActionClassType(@NonNull String actionType) {
    actionType = actionType.toLowerCase();
    return actionClassTypes.get(actionType);
  }

  @Override
  public Feature buildFeature(@NonNull List<Space> spaces, SpaceListener spaceListener) {
    Feature feature = new Feature();
    // Spaces keep their input order, unsupported ones are dropped, and an empty list gives a
    // Feature with no views.
    for (Space space : spaces) {
      if (space.isSupported()) {
        // Each supported space type must have a builder registered under this string, ignoring
        // case, or build() is called on null.
        SpaceView spaceView = spaceViewBuilders.get(space.type.toLowerCase()).build();
        // Each view gets its own SpaceViewData but all share the one spaceListener passed in.
        spaceView.setSpaceViewData(this.buildSpaceViewData(space));
        spaceView.setSpaceListener(spaceListener);
        feature.spaceViews.add(spaceView);
      }
    }
    return feature;
  }

  @Override
  public SpaceViewData buildSpaceViewData(@NonNull Space space) {
    SpaceViewData spaceViewData = new SpaceViewData();
    spaceViewData.space = space;
    spaceViewData.blockViewDataList = getBlockViewWrapperListForSpace(space);
    return spaceViewData;
  }

  /**
   * Returns, in block order, a BlockViewData for each block that is supported and has a layout
   * registered for its type and itemType; other blocks are skipped without error.
   */
  protected List<BlockViewData> getBlockViewWrapperListForSpace(@NonNull Space space) {
    List<BlockViewData> blockViewDatas = new ArrayList<>();
    for (Block block : space.blocks) {
      // The null check must come first, because unboxing a missing layout into int would throw.
      if (block.isSupported() && blockLayouts.get(blockKey(block)) != null) {
        int layout = blockLayouts.get(blockKey(block));
        BlockViewData wrapper = new BlockViewData(block, layout);
        blockViewDatas.add(wrapper);
      }
    }
    return blockViewDatas;
  }

  /**
   * Lowercases the concatenation, matching registerBlock, which joins the separately lowercased
   * parts.
   */
  @NonNull private static String blockKey(Block block) {
    return (block.type + block.itemType).toLowerCase();
  }

}
