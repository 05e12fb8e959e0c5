package com.solmerix.Solmerix.core_library.model;

/**
 * A query the user searched for, and when (milliseconds since the epoch).
 */
public class SearchHistory {
    private final long timestamp;
    private final String query;

    public SearchHistory(long timestamp, String query) {
        this.timestamp = timestamp;
        this.query = query;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getQuery() {
        return query;
    }
}
