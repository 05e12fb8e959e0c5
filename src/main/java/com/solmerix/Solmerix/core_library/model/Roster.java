/*
 * Roster holds one record tied to a course by its sku, and it travels three ways: Room stores it
 * in the rosters table, Gson fills it from JSON through the SerializedName keys, and Parcelable
 * carries it between Android components. The nested Links type is embedded into the same row, so
 * one Roster maps to a single table row and not a join. The parcel constructor and writeToParcel
 * must handle fields in exactly the same order. equals and hashCode cover the same fields, and so
 * do their counterparts in Links, so equal instances hash alike.
 */
package com.solmerix.Solmerix.core_library.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillsharecore.utils.JsonUtil;
import com.solmerix.skillshareapi.api.models.Link;

import org.json.JSONObject;

/**
 * Each row points at a Course row by its sku. With CASCADE, deleting that course deletes its
 * rosters, and changing its sku rewrites parent_class_sku here. The index on parent_class_sku lets
 * those cascades and lookups by course avoid scanning the whole table.
 */
@Entity(
        tableName = "rosters",
        indices = {
                @Index("parent_class_sku")
        },
        foreignKeys = {
                @ForeignKey(entity = Course.class,
                        parentColumns = "sku",
                        childColumns = "parent_class_sku",
                        onDelete = ForeignKey.CASCADE,
                        onUpdate = ForeignKey.CASCADE)}
)
public class Roster implements Parcelable {
    // id is both the JSON id and the table's primary key, so inserting a second Roster with the
    // same id conflicts with the existing row.
    @PrimaryKey
    @SerializedName("id")
    @ColumnInfo(name = "id")
    public int id;

    @SerializedName("status")
    @ColumnInfo(name = "status")
    public int status;

    // When the row is written, this must hold a sku that exists in the Course table, or the
    // foreign key rejects the insert.
    @SerializedName("parent_class_sku")
    @ColumnInfo(name = "parent_class_sku")
    public int parentCourseSku;

    // The time fields are stored as the raw strings received, with no parsing, so equals compares
    // them as plain text.
    @SerializedName("start_class_time")
    @ColumnInfo(name = "start_class_time")
    public String startClassTime;

    @SerializedName("finish_class_time")
    @ColumnInfo(name = "finish_class_time")
    public String finishClassTime;

    @SerializedName("last_active_time")
    @ColumnInfo(name = "last_active_time")
    public String lastActiveTime;

    @SerializedName("create_time")
    @ColumnInfo(name = "create_time")
    public String createTime;

    @SerializedName("update_time")
    @ColumnInfo(name = "update_time")
    public String updateTime;

    // Room flattens Links into this row and prefixes its columns with link_. The prefixes declared
    // inside Links are appended after this one.
    @SerializedName("_links")
    @Embedded(prefix = "link_")
    public Links links;

    // Delegates to JsonUtil with Roster.class as the target type, so the result follows the
    // SerializedName keys above.
    public static Roster createFromJson(JSONObject json) {
        return JsonUtil.createModelFromJson(json, Roster.class);
    }

    public Roster() {
        //No-op
    }

    // Only a status of exactly 1 counts as started; 0 or any other stored value reads as false.
    public boolean hasStartedCourse() {
        return status == 1;
    }

    // Overload that writes the flag: true stores 1 and false stores 0, so a later
    // hasStartedCourse() returns the value passed here.
    public void hasStartedCourse(boolean hasStartedCourse) {
        status = (!hasStartedCourse) ? 0 : 1;
    }

    // Parcelling part
    protected Roster(Parcel in) {
        // Reads in the order writeToParcel writes: three ints, five strings, then links.
        // Reordering either side shifts every later field.
        id = in.readInt();
        status = in.readInt();
        parentCourseSku = in.readInt();
        startClassTime = in.readString();
        finishClassTime = in.readString();
        lastActiveTime = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        // readValue gives back null when null was written, so a Roster without links keeps links
        // null after the round trip.
        links = (Links) in.readValue(Links.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(status);
        dest.writeInt(parentCourseSku);
        dest.writeString(startClassTime);
        dest.writeString(finishClassTime);
        dest.writeString(lastActiveTime);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeValue(links);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Roster> CREATOR = new Creator<Roster>() {
        @Override
        public Roster createFromParcel(Parcel in) {
            return new Roster(in);
        }

        @Override
        public Roster[] newArray(int size) {
            return new Roster[size];
        }
    };

    // Overrides
    @Override
    public boolean equals(Object o) {
        // Links compares by its self and parentClass links, and hashCode follows the same
        // fields.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Roster roster = (Roster) o;

        if (id != roster.id) return false;
        if (status != roster.status) return false;
        if (parentCourseSku != roster.parentCourseSku) return false;
        if (startClassTime != null ? !startClassTime.equals(roster.startClassTime) : roster.startClassTime != null)
            return false;
        if (finishClassTime != null ? !finishClassTime.equals(roster.finishClassTime) : roster.finishClassTime != null)
            return false;
        if (lastActiveTime != null ? !lastActiveTime.equals(roster.lastActiveTime) : roster.lastActiveTime != null)
            return false;
        if (createTime != null ? !createTime.equals(roster.createTime) : roster.createTime != null)
            return false;
        if (updateTime != null ? !updateTime.equals(roster.updateTime) : roster.updateTime != null)
            return false;
        return links != null ? links.equals(roster.links) : roster.links == null;

    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, and a null field adds 0. For id 5, status 1 and sku
        // 2, the running value goes 5, 156, 4838, then it is multiplied by 31 once for each later
        // field.
        int result = id;
        result = 31 * result + status;
        result = 31 * result + parentCourseSku;
        result = 31 * result + (startClassTime != null ? startClassTime.hashCode() : 0);
        result = 31 * result + (finishClassTime != null ? finishClassTime.hashCode() : 0);
        result = 31 * result + (lastActiveTime != null ? lastActiveTime.hashCode() : 0);
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + (updateTime != null ? updateTime.hashCode() : 0);
        result = 31 * result + (links != null ? links.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Roster{" +
                "id=" + id +
                ", status=" + status +
                ", parentClassSKU=" + parentCourseSku +
                ", startClassTime='" + startClassTime + '\'' +
                ", finishClassTime='" + finishClassTime + '\'' +
                ", lastActiveTime='" + lastActiveTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", links=" + links +
                '}';
    }

    // Holds the two links embedded into a roster row. Its parcel constructor and writeToParcel
    // must both keep self before parentClass.
    public static class Links implements Parcelable {
        protected Links(Parcel in) {
            self = (Link) in.readValue(Link.class.getClassLoader());
            parentClass = (Link) in.readValue(Link.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(self);
            dest.writeValue(parentClass);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Links> CREATOR = new Creator<Links>() {
            @Override
            public Links createFromParcel(Parcel in) {
                return new Links(in);
            }

            @Override
            public Links[] newArray(int size) {
                return new Links[size];
            }
        };

        /**
         * Columns for self get the prefix self after the outer link_ prefix, so their names begin
         * link_self; parentClass columns likewise begin link_parent_class.
         */
        @SerializedName("self")
        @Embedded(prefix = "self")
        public Link self;

        @SerializedName("parentClass")
        @Embedded(prefix = "parent_class")
        public Link parentClass;

        public Links() {
            //No-op
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Links other = (Links) o;

            if (self != null ? !self.equals(other.self) : other.self != null)
                return false;
            return parentClass != null ? parentClass.equals(other.parentClass) : other.parentClass == null;
        }

        @Override
        public int hashCode() {
            // Uses the same 31-based fold as Roster.hashCode, over only the two fields equals
            // compares.
            int result = self != null ? self.hashCode() : 0;
            result = 31 * result + (parentClass != null ? parentClass.hashCode() : 0);
            return result;
        }
    }
}
