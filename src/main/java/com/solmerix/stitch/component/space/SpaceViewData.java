/*
 * Holds a space together with the view data of its blocks, and gives the pair value equality.
 */
package com.solmerix.stitch.component.space;

import com.solmerix.stitch.component.block.BlockViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a space together with the view data of its blocks.
 */

public class SpaceViewData {
    /**
     * Nothing here keeps this field in step with blockViewDataList; whoever fills the object sets
     * both.
     */
    public Space space;

    /**
     * The list starts empty, and its order matters to equals.
     */
    public List<BlockViewData> blockViewDataList = new ArrayList<>();


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpaceViewData that = (SpaceViewData) o;

        // Two nulls count as equal, and null versus non-null counts as different.
        if (space != null ? !space.equals(that.space) : that.space != null) return false;
        return blockViewDataList != null ? blockViewDataList.equals(that.blockViewDataList) : that.blockViewDataList == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        int result = space != null ? space.hashCode() : 0;
        result = 31 * result + (blockViewDataList != null ? blockViewDataList.hashCode() : 0);
        return result;
    }
}
