package com.solmerix.skillshareapi.stitch.component.feature;

import com.solmerix.skillshareapi.stitch.component.space.SpaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The space views of one page, in the order of its spaces; built by the spool's buildFeature.
 */
public class Feature
{
    public List<SpaceView> spaceViews = new ArrayList<>();

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        return Objects.equals(spaceViews, ((Feature) o).spaceViews);
    }

    @Override
    public int hashCode()
    {
        return spaceViews != null ? spaceViews.hashCode() : 0;
    }
}
