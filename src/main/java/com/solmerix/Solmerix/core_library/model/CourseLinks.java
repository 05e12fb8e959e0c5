/*
 * Groups the five links from a course's "_links" JSON object. Gson maps them, Room flattens them
 * into the parent's columns, and they are parcelled with the parent. writeToParcel and the Parcel
 * constructor handle the links in one fixed order, and equals and hashCode cover all five.
 */
package com.solmerix.Solmerix.core_library.model;

import android.arch.persistence.room.Embedded;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillshareapi.api.models.Link;

public class CourseLinks implements Parcelable {
    /**
     * Android finds this field by name, and it rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CourseLinks> CREATOR =
            new Parcelable.Creator<CourseLinks>() {
                @Override
                public CourseLinks createFromParcel(Parcel source) {
                    return new CourseLinks(source);
                }

                @Override
                public CourseLinks[] newArray(int size) {
                    return new CourseLinks[size];
                }
            };

    /**
     * Each link gets its own column prefix, because the five Link objects share field names and
     * their columns would otherwise collide.
     */
    @SerializedName("self")
    @Embedded(prefix = "self_")
    public Link self;

    @SerializedName("teacher")
    @Embedded(prefix = "teacher_")
    public Link teacher;

    @SerializedName("units")
    @Embedded(prefix = "units_")
    public Link units;

    @SerializedName("sessions")
    @Embedded(prefix = "sessions_")
    public Link sessions;

    @SerializedName("category")
    @Embedded(prefix = "category_")
    public Link category;

    public CourseLinks() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each link with its type, so a null link comes back as null. The
        // constructor must read the links back in this same order.
        dest.writeValue(this.self);
        dest.writeValue(this.teacher);
        dest.writeValue(this.units);
        dest.writeValue(this.sessions);
        dest.writeValue(this.category);
    }

    /**
     * Passes Link's class loader because writeValue stored a type tag with each link.
     */
    protected CourseLinks(Parcel in) {
        this.self = (Link) in.readValue(Link.class.getClassLoader());
        this.teacher = (Link) in.readValue(Link.class.getClassLoader());
        this.units = (Link) in.readValue(Link.class.getClassLoader());
        this.sessions = (Link) in.readValue(Link.class.getClassLoader());
        this.category = (Link) in.readValue(Link.class.getClassLoader());
    }

    /**
     * Two null links count as equal. Otherwise Link.equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CourseLinks that = (CourseLinks) o;

        if (self != null ? !self.equals(that.self) : that.self != null) return false;
        if (teacher != null ? !teacher.equals(that.teacher) : that.teacher != null) return false;
        if (units != null ? !units.equals(that.units) : that.units != null) return false;
        if (sessions != null ? !sessions.equals(that.sessions) : that.sessions != null)
            return false;
        return category != null ? category.equals(that.category) : that.category == null;
    }

    @Override
    public int hashCode() {
        // Combines the same five links that equals compares, using multiplier 31 with null as 0,
        // so equal objects hash alike.
        int result = self != null ? self.hashCode() : 0;
        result = 31 * result + (teacher != null ? teacher.hashCode() : 0);
        result = 31 * result + (units != null ? units.hashCode() : 0);
        result = 31 * result + (sessions != null ? sessions.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CourseLinks{" +
                "self=" + self +
                ", teacher=" + teacher +
                ", units=" + units +
                ", sessions=" + sessions +
                ", category=" + category +
                '}';
    }
}
