package com.solmerix.skillshareapi.stitch.implementation_helpers.application;

import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress;
import com.solmerix.skillshareapi.stitch.seamstress.Seamstress;
import com.solmerix.skillshareapi.stitch.spool.BaseSpool;
import com.solmerix.skillshareapi.stitch.spool.SpoolInterface;

/**
 * Main class to interact with the Stitch Framework. Access to the Seamstress and Spool.
 */
public class Stitch
{
    /**
     * Fixed for the life of the process; only the spool can be replaced.
     */
    private static final Seamstress seamstress = BaseSeamstress.INSTANCE;
    /**
     * Default spool until registerSpool is called. The parsers look up classes through whichever
     * spool is current, so register before parsing.
     */
    private static SpoolInterface spool = new BaseSpool();

    /**
     * Set the spool {@see SpoolInterface}
     */
    public static void registerSpool(SpoolInterface spool)
    {
        // Replaces the spool for all later lookups, including those made by the parsers.
        Stitch.spool = spool;
    }

    /**
     * Get the seamstress.
     */
    public static Seamstress seamstress()
    {
        return seamstress;
    }

    /**
     * Get the spool.
     */
    public static SpoolInterface spool()
    {
        return spool;
    }
}
