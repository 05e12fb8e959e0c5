/*
 * Holds the five links of a course's "_links" JSON object. Gson reads them, and Room stores them
 * as embedded columns inside Course's table. equals and hashCode compare all five by value, and
 * the Parcelable code writes and reads them in one fixed order. Course reads the teacher link for
 * its teacher name, headline and username when no User is attached.
 */
package com.solmerix.skillshareapi.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Embedded;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CourseLinks implements Parcelable {
    @Embedded @SerializedName("self") public Link self;
    @Embedded @SerializedName("teacher") public Link teacher;
    @Embedded @SerializedName("units") public Link units;
    @Embedded @SerializedName("sessions") public Link sessions;
    @Embedded @SerializedName("category") public Link category;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass, unlike the instanceof in Course.equals, means an instance of a subclass never
        // equals a CourseLinks.
        if (o == null || getClass() != o.getClass()) return false;
        CourseLinks that = (CourseLinks) o;
        return Objects.equals(self, that.self)
                && Objects.equals(teacher, that.teacher)
                && Objects.equals(units, that.units)
                && Objects.equals(sessions, that.sessions)
                && Objects.equals(category, that.category);
    }

    @Override
    public int hashCode() {
        // A null link counts as 0 and each step multiplies the running result by 31, so five null
        // links hash to 0, consistent with the null-tolerant Objects.equals above.
        int result = self != null ? self.hashCode() : 0;
        result = 31 * result + (teacher != null ? teacher.hashCode() : 0);
        result = 31 * result + (units != null ? units.hashCode() : 0);
        result = 31 * result + (sessions != null ? sessions.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CourseLinks{"
                + "self=" + self
                + ", teacher=" + teacher
                + ", units=" + units
                + ", sessions=" + sessions
                + ", category=" + category
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Link so null entries survive, and the order must match
        // CourseLinks(Parcel).
        dest.writeValue(this.self);
        dest.writeValue(this.teacher);
        dest.writeValue(this.units);
        dest.writeValue(this.sessions);
        dest.writeValue(this.category);
    }

    public CourseLinks() {
    }

    /**
     * Reads the links back in writeToParcel's order, each with Link's class loader.
     */
    public CourseLinks(Parcel in) {
        this.self = (Link) in.readValue(Link.class.getClassLoader());
        this.teacher = (Link) in.readValue(Link.class.getClassLoader());
        this.units = (Link) in.readValue(Link.class.getClassLoader());
        this.sessions = (Link) in.readValue(Link.class.getClassLoader());
        this.category = (Link) in.readValue(Link.class.getClassLoader());
    }

    public static final Creator<CourseLinks> CREATOR = new Creator<CourseLinks>() {
        @Override
        public CourseLinks createFromParcel(Parcel source) {
            return new CourseLinks(source);
        }

        @Override
        public CourseLinks[] newArray(int size) {
            return new CourseLinks[size];
        }
    };
}
