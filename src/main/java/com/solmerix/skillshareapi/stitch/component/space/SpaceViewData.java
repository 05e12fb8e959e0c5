package com.solmerix.skillshareapi.stitch.component.space;

import com.solmerix.skillshareapi.stitch.component.block.BlockViewData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The SpaceViewData is a holder that combines the raw space data and the view data for all of its blocks.
 *
 */
public class SpaceViewData
{
    /**
     * Holds the space and the view data for its blocks. Both fields take part in equals and
     * hashCode.
     */
    public Space space;
    public List<BlockViewData> blockViewDataList = new ArrayList<>();

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SpaceViewData that = (SpaceViewData) o;

        if (!Objects.equals(space, that.space))
            return false;
        return Objects.equals(blockViewDataList, that.blockViewDataList);
    }

    @Override
    public int hashCode()
    {
        // Null fields hash as 0, mirroring the Objects.equals checks in equals.
        int result = (space != null ? space.hashCode() : 0);
        result = 31 * result + (blockViewDataList != null ? blockViewDataList.hashCode() : 0);
        return result;
    }
}
