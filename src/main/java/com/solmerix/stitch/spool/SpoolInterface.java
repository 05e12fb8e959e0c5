/*
 * Registry contract that maps type strings to space view builders, block layouts with data types,
 * accessory and action data types, and icons, and builds Feature and SpaceViewData objects from
 * Space lists using those registrations. Getters return what a matching earlier register call
 * stored.
 */
package com.solmerix.stitch.spool;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;

import com.solmerix.Solmerix.client.common.stitch.component.space.common.SpaceViewBuilder;
import com.solmerix.stitch.component.feature.Feature;
import com.solmerix.stitch.component.space.Space;
import com.solmerix.stitch.component.space.SpaceViewData;
import com.solmerix.stitch.implementation_helpers.view.SpaceListener;

import java.lang.reflect.Type;
import java.util.List;

public interface SpoolInterface {

  void registerSpace(String type, SpaceViewBuilder spaceViewBuilder);
  void registerBlock(String type, String itemType, @LayoutRes int layout, Type blockViewDataType);
  void registerAccessory(String type, Type accessoryBlockViewDataType);

  void registerIcon(String type, @DrawableRes int icon);
  void registerAction(String type, Type actionDataType);

  SpaceViewBuilder getSpaceViewBuilder(String type);
  Type getBlockClassType(String itemType);
  Type getAccessoryClassType(String type);

  /**
   * Boxed Integer so an implementation can report an unregistered type as null, as BaseSpool does.
   */
  @DrawableRes
  Integer getIcon(String type);
  Type getActionClassType(String actionType);

  Feature buildFeature(List<Space> spaces, SpaceListener spaceRequestedListener);

  SpaceViewData buildSpaceViewData(Space space);

}
