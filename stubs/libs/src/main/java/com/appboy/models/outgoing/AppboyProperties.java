// Stand-in for the old Appboy SDK's AppboyProperties (com.appboy.models.outgoing), which no
// registry serves: the properties of a custom event, kept in insertion order.
package com.appboy.models.outgoing;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppboyProperties {
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public AppboyProperties addProperty(String key, String value) {
        properties.put(key, value);
        return this;
    }

    public AppboyProperties addProperty(String key, int value) {
        properties.put(key, value);
        return this;
    }

    public AppboyProperties addProperty(String key, long value) {
        properties.put(key, value);
        return this;
    }

    public AppboyProperties addProperty(String key, double value) {
        properties.put(key, value);
        return this;
    }

    public AppboyProperties addProperty(String key, boolean value) {
        properties.put(key, value);
        return this;
    }

    public int size() {
        return properties.size();
    }

    /** A copy of the properties, in the order they were added. */
    public Map<String, Object> getProperties() {
        return new LinkedHashMap<>(properties);
    }
}
