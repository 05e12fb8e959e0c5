/*
 * Holds the process-wide Seamstress event bus and SpoolInterface registry as static fields, read
 * through seamstress() and spool(). Defaults are the shared BaseSeamstress and a new BaseSpool;
 * the register methods replace them, and a reference fetched earlier keeps pointing at the old
 * object.
 */
package com.solmerix.stitch.implementation_helpers.application;

import com.solmerix.stitch.implementation_helpers.seamstress.BaseSeamstress;
import com.solmerix.stitch.implementation_helpers.spool.BaseSpool;
import com.solmerix.stitch.seamstress.Seamstress;
import com.solmerix.stitch.spool.SpoolInterface;

public class Stitch {

  private static Seamstress activeSeamstress = BaseSeamstress.getInstance();
  private static SpoolInterface activeSpool = new BaseSpool();

  public static void registerSeamstress(Seamstress seamstress) {
    activeSeamstress = seamstress;
  }

  public static void registerSpool(SpoolInterface spool) {
    activeSpool = spool;
  }

  public static Seamstress seamstress() {
    return activeSeamstress;
  }

  public static SpoolInterface spool() {
    return activeSpool;
  }

}
