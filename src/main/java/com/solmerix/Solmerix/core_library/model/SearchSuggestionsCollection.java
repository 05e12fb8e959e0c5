/*
 * Holds the tag and teacher suggestions returned for a search, which Gson fills from the tags and
 * teachers keys, with value equality over both lists.
 */
package com.solmerix.Solmerix.core_library.model;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillsharecore.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains collection of search-specific suggestion results
 */
public class SearchSuggestionsCollection {
    /**
     * Starts as an empty list, so a response without tags still leaves a non-null list; an
     * explicit JSON null would set it to null.
     */
    @SerializedName("tags")
    public List<Tag> tags = new ArrayList<>();

    @SerializedName("teachers")
    public List<Author> teachers = new ArrayList<>();

    public SearchSuggestionsCollection() {
        //No-op
    }

    /**
     * Adds the sizes of the two lists, so 3 tags and 2 teachers give 5.
     */
    public int getSize() {
        return CollectionUtil.getSize(tags) + CollectionUtil.getSize(teachers);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Checks with instanceof, so a subclass instance can compare equal to this one.
        if (!(o instanceof SearchSuggestionsCollection)) return false;

        SearchSuggestionsCollection that = (SearchSuggestionsCollection) o;

        if (tags != null ? !tags.equals(that.tags) : that.tags != null) return false;
        return teachers != null ? teachers.equals(that.teachers) : that.teachers == null;
    }

    @Override
    public int hashCode() {
        int result = tags != null ? tags.hashCode() : 0;
        result = 31 * result + (teachers != null ? teachers.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SearchSuggestionsCollection{" +
                "tags=" + tags +
                ", teachers=" + teachers +
                '}';
    }
}
