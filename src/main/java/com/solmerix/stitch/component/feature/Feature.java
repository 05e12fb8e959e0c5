/*
 * Holds the space views that make up one feature and gives it value equality based on that list.
 */
package com.solmerix.stitch.component.feature;

import com.solmerix.stitch.component.space.SpaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a single "feature" within a Stitch API, made of space views.
 */
public class Feature {
    /**
     * The list starts empty, not null; SpaceView declares no equals, so list equality depends on
     * whatever each implementation defines.
     */
    public List<SpaceView> spaceViews = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Feature feature = (Feature) o;

        return spaceViews != null ? spaceViews.equals(feature.spaceViews) : feature.spaceViews == null;

    }

    @Override
    public int hashCode() {
        // A null list hashes to 0, matching the null case in equals.
        return spaceViews != null ? spaceViews.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Feature{" +
                "spaceViews=" + spaceViews +
                '}';
    }
}
