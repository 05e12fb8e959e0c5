/*
 * Gson-mapped model for an accessory attached to a component, holding its type, id, title, icon
 * resource and actions. Equality and hashing use only type, id and title, and subclasses extend
 * both with their own fields. UnrecognizedAccessory is a fixed placeholder that isSupported
 * reports as unsupported. The nested Id and Type classes hold the string values that views match
 * against.
 */
package com.solmerix.Solmerix.client.common.stitch.component.accessory;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.List;

/**
 * Base class of all accessories (e.g., ButtonAccessory, IconAccessory,...).
 */
public class Accessory {

    /**
     * The JSON key comes from TYPE_KEY, declared at the bottom of the class; it is a compile-time
     * constant, so the annotation may use it.
     */
    @SerializedName(TYPE_KEY)
    public String type;

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("icon")
    public int icon;

    @SerializedName("actions")
    public List<Action> actions;

    /**
     * Returns false for UnrecognizedAccessory and any subclass of it; a plain Accessory and every
     * other subclass count as supported.
     */
    public boolean isSupported() {
        return !(this instanceof UnrecognizedAccessory);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof means a ButtonAccessory never equals a
        // plain Accessory with the same fields, which keeps equals symmetric with the subclass
        // overrides.
        if (o == null || getClass() != o.getClass()) return false;

        Accessory accessory = (Accessory) o;

        if (type != null ? !type.equals(accessory.type) : accessory.type != null) return false;
        if (id != null ? !id.equals(accessory.id) : accessory.id != null) return false;
        return title != null ? title.equals(accessory.title) : accessory.title == null;
    }

    @Override
    public int hashCode() {
        // Folds type, id and title with the factor 31, a null field adding 0, so objects that are
        // equal under equals share a hash; icon and actions affect neither.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Accessory{" +
                "type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public class Id {
        public static final String TITLE = "title";
        public static final String SUBTITLE = "subtitle";
        public static final String DISCLAIMER_TEXT = "disclaimer";


        public static final String BANNER_BUTTON = "banner_button";
        public static final String SEE_ALL = "see_all";
        public static final String MORE_BUTTON = "more_button";
        public static final String SIGN_UP_BUTTON = "sign_up_button";
        public static final String ICON = "icon";
        public static final String TEXT = "text";
        public static final String CENTER_ALIGNED = "center_aligned";
        public static final String LEFT_ALIGNED = "left_aligned";

        public static final String FEATURED_TAG = "featured_tag";
    }

    public class Type {
        public static final String ICON = "icon";
        public static final String PRIMARY_BUTTON = "primary_button";
        public static final String LINK_BUTTON = "link_button";
        public static final String SECONDARY_BUTTON = "secondary_button";
        public static final String TEXT_BUTTON = "text_button";
        public static final String SUBTITLE = "subtitle";
        public static final String TEXT = "text";
        public static final String TAG = "tag";
        /**
         * Holds the same string as TEXT, so any code matching a type against TEXT also matches the
         * placeholder.
         */
        public static final String UNRECOGNIZED = TEXT;
    }

    public static class UnrecognizedAccessory extends Accessory {
        public UnrecognizedAccessory() {
            this.type = Type.UNRECOGNIZED;
            this.id = "unrecognized";
            this.title = "Unrecognized";
        }
    }

    public static final String TYPE_KEY = "accessory_type";
}
