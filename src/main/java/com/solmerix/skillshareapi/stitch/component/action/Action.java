/*
 * Defines a server-described action that subclasses run against a View and a Bundle. It carries an
 * id, a type, a URI, a data type name and a list of typed data items. The nested classes list the
 * known string values for those fields. UnrecognizedAction is the fallback that only logs when
 * run, and isSupported tells it apart from real actions.
 */
package com.solmerix.skillshareapi.stitch.component.action;

import android.os.Bundle;
import android.view.View;

import com.google.gson.annotations.SerializedName;


import java.util.ArrayList;
import java.util.Objects;

public abstract class Action<T> {
    /**
     * These two keys match the serialized names of the type and dataType fields below.
     */
    public static final String ACTION_TYPE_KEY = "action_type";
    public static final String DATA_TYPE_KEY = "data_type";

    public static class Id {
        public static final String OPEN_BROWSE = "open_browse";
        public static final String OPEN_LIST_DETAILS = "open_list_details";
        public static final String OPEN_COURSE_DETAILS = "open_class_details";
        public static final String OPEN_AUTHOR_PROFILE = "open_author_profile";
        public static final String OPEN_TEACHER_PROFILE = "open_teacher_profile";
        /**
         * Same string as Type.OPEN_ACTION_SHEET, so that value can appear in either field.
         */
        public static final String OPEN_ACTION_SHEET = "open_action_sheet";
        public static final String CLICK_ACTION = "click_action";
    }

    public static class Type {
        public static final String OPEN_FILTER = "open_filter";
        public static final String OPEN_CATEGORY_LIST = "open_category_list";
        public static final String OPEN_APPLINK = "open_applink";
        public static final String OPEN_ACTION_SHEET = "open_action_sheet";
        public static final String SAVE_COURSE = "save_class";
        public static final String UNSAVE_COURSE = "unsave_class";
        public static final String PLAN_SELECTED = "plan_selected";
        public static final String PURCHASE_PLAN = "purchase_plan";
    }

    public static class DataType {
        /**
         * Apart from NONE, these values are capitalized names rather than snake_case like the id
         * and type values.
         */
        public static final String NONE = "none";
        public static final String AUTHOR = "User";
        public static final String COURSE = "ParentClasses";
        public static final String ACTION_SHEET_ITEM = "ActionSheetItem";
        public static final String TAG = "Tag";
        public static final String DISCUSSION = "Discussion";
        public static final String SUBSCRIPTION_PLAN = "SubscriptionPlan";
    }

    public static class UnrecognizedAction<T> extends Action<T> {
        @Override
        public void execute(View view, Bundle data) {
            // Only writes an error log entry, and does not change the view or read the data.
            android.util.Log.e("Stitch: Action", "Executing unrecognized action, make sure that action is registered in Spool");
        }
    }

    @SerializedName("action_id")
    public String id;

    @SerializedName("action_type")
    public String type;

    @SerializedName("action_uri")
    public String uri;

    @SerializedName("data_type")
    public String dataType;

    /**
     * The element type T is fixed by the concrete subclass or the generic type used when parsing.
     */
    @SerializedName("data")
    public ArrayList<T> data;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality keeps two actions of different subclasses unequal even when all five
        // fields match.
        if (o == null || getClass() != o.getClass()) return false;
        Action<?> action = (Action<?>) o;
        if (!Objects.equals(id, action.id)) return false;
        if (!Objects.equals(type, action.type)) return false;
        if (!Objects.equals(uri, action.uri)) return false;
        if (!Objects.equals(dataType, action.dataType)) return false;
        // Compares the data lists element by element, so list order matters.
        return Objects.equals(data, action.data);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + (dataType != null ? dataType.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    public boolean isSupported() {
        // Returns false only for UnrecognizedAction and its subclasses.
        return !(this instanceof UnrecognizedAction);
    }

    /**
     * Each concrete action defines here what happens when it runs, given the View involved and a
     * Bundle of extra values.
     */
    public abstract void execute(View view, Bundle data);

    @Override
    public String toString() {
        return "Action{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", uri='" + uri + '\'' +
                ", dataType='" + dataType + '\'' +
                ", data=" + data +
                '}';
    }
}
