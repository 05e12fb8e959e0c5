/*
 * One filter's option list for the dialog: a title, the query key it sets, parallel lists of
 * display names and the values they return, and the selected index. The map constructor splits an
 * ordered map into the two lists and rejects empty or mismatched input. The Parcel constructor and
 * writeToParcel carry the lists, each preceded by a presence byte, so that null lists survive the
 * round trip.
 */
package com.solmerix.Solmerix.client.browse.filter.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FilterRow implements Parcelable {
    public final String title;
    public final String returnKey;
    public final ArrayList<String> displayNames;
    public final ArrayList<String> returnValues;
    /**
     * An index into both lists; it is boxed, starts at 0 and is not written to the parcel, so a
     * row rebuilt from a parcel starts back at 0.
     */
    public Integer selectedIndex = 0;

    public FilterRow(Parcel in) {
        title = in.readString();
        returnKey = in.readString();
        // A byte of 0x01 means a list follows, and any other value gives null; these reads must
        // stay in the order writeToParcel writes.
        if (in.readByte() == 0x01) {
            displayNames = new ArrayList<>();
            in.readList(displayNames, String.class.getClassLoader());
        } else {
            displayNames = null;
        }
        if (in.readByte() == 0x01) {
            returnValues = new ArrayList<>();
            in.readList(returnValues, String.class.getClassLoader());
        } else {
            returnValues = null;
        }
    }

    public static final Creator<FilterRow> CREATOR = new Creator<FilterRow>() {
        @Override
        public FilterRow createFromParcel(Parcel in) {
            return new FilterRow(in);
        }

        @Override
        public FilterRow[] newArray(int size) {
            return new FilterRow[size];
        }
    };

    public FilterRow(String title,
                     String returnKey,
                     LinkedHashMap<String, String> namesToValues) {
        // A LinkedHashMap keeps insertion order, so index i of displayNames pairs with index i of
        // returnValues; e.g. Trending at index 0 returns trending.
        ArrayList<String> arrayOfDisplayNames = new ArrayList<>(namesToValues.keySet());
        ArrayList<String> arrayOfReturnValues = new ArrayList<>(namesToValues.values());

        this.title = title;
        this.returnKey = returnKey;
        this.displayNames = arrayOfDisplayNames;
        this.returnValues = arrayOfReturnValues;
        // These checks run after the fields are assigned and throw IllegalArgumentException on a
        // null or empty title or key or on an empty map; a null map already fails at keySet above.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("You must provide a valid title value");
        }
        if (TextUtils.isEmpty(returnKey)) {
            throw new IllegalArgumentException("You must provide a valid return key array");
        }
        if (displayNames.size() <= 0) {
            throw new IllegalArgumentException("You must provide a valid display names array");
        }
        if (returnValues.size() <= 0) {
            throw new IllegalArgumentException("You must provide a valid return values array");
        }
        if (displayNames.size() != returnValues.size()) {
            throw new IllegalArgumentException("The length of display names and return values mus be equal");
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Written in exactly the order the Parcel constructor reads them back.
        dest.writeString(title);
        dest.writeString(returnKey);
        if (displayNames == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(displayNames);
        }
        if (returnValues == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(returnValues);
        }
    }
}
