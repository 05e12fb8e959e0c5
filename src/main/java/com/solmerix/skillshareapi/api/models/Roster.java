/*
 * Describes a user's enrollment in a class, stored as a Room table keyed by id and filled from
 * JSON under the Gson names. Its _links object is kept in the nested Links type. Room flattens
 * Links into the same row using column prefixes, and parcelling carries it as one nested value.
 * Times stay as the raw strings the server sends, and status doubles as the started flag that the
 * two hasStartedCourse methods read and write. Equality, hashing and parcelling each cover the
 * same nine fields.
 */
package com.solmerix.skillshareapi.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.solmerix.skillsharecore.utils.JsonUtil;

import java.util.Objects;

import org.json.JSONObject;

@SuppressWarnings("unused")
@Entity
public class Roster implements Parcelable
{
    @PrimaryKey
    @ColumnInfo
    @SerializedName("id")
    public int id;

    @ColumnInfo
    @SerializedName("status")
    public int status;

    @ColumnInfo
    @SerializedName("parent_class_sku")
    public int parentCourseSku;

    @ColumnInfo
    @SerializedName("start_class_time")
    public String startClassTime;

    @ColumnInfo
    @SerializedName("finish_class_time")
    public String finishClassTime;

    @ColumnInfo
    @SerializedName("last_active_time")
    public String lastActiveTime;

    @ColumnInfo
    @SerializedName("create_time")
    public String createTime;

    @ColumnInfo
    @SerializedName("update_time")
    public String updateTime;

    /**
     * Room puts link_ in front of every column this embedded object contributes, which keeps them
     * apart from Roster's own columns.
     */
    @Embedded(prefix = "link_")
    @SerializedName("_links")
    public Links links;

    /* Empty constructor so deserialization on the object works properly */
    @SuppressWarnings("unused")
    public Roster() { }

    /** Creates a {@link Roster} object from the passed in {@link JSONObject}. */
    public static Roster createFromJson(JSONObject jsonObject) {
        Roster roster = (Roster) JsonUtil.fromJson(jsonObject, Roster.class);
        return roster;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Roster roster = (Roster) o;

        if (id != roster.id) return false;
        if (status != roster.status) return false;
        if (parentCourseSku != roster.parentCourseSku) return false;
        if (!Objects.equals(startClassTime, roster.startClassTime))
            return false;
        if (!Objects.equals(finishClassTime, roster.finishClassTime))
            return false;
        if (!Objects.equals(lastActiveTime, roster.lastActiveTime))
            return false;
        if (!Objects.equals(createTime, roster.createTime)) return false;
        if (!Objects.equals(updateTime, roster.updateTime)) return false;
        return Objects.equals(links, roster.links);
    }

    /**
     * Only status 1 counts as started.
     */
    public boolean hasStartedCourse() {
        return status == 1;
    }

    public void hasStartedCourse(boolean hasStartedCourse) {
        // Overwrites status with 1 or 0, so any other status value is lost.
        this.status = hasStartedCourse ? 1 : 0;
    }

    @Override
    public int hashCode() {
        // Each field is folded in turn as 31 * result + part, with null strings counting as 0,
        // over the same nine fields that equals compares.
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
        // Links has no toString of its own, so it prints in Object's class-name-and-hash form.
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

    public static final Creator<Roster> CREATOR = new Creator<Roster>() {
        @Override
        public Roster createFromParcel(Parcel source) {
            return new Roster(source);
        }

        @Override
        public Roster[] newArray(int size) {
            return new Roster[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in the same order and with the same types; a new
        // field must be added at the same place in both.
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeInt(this.parentCourseSku);
        dest.writeString(this.startClassTime);
        dest.writeString(this.finishClassTime);
        dest.writeString(this.lastActiveTime);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        // writeValue records the value's type before its contents, so a null links survives the
        // round trip and is read back as null.
        dest.writeValue(this.links);
    }

    public Roster(Parcel in) {
        this.id = in.readInt();
        this.status = in.readInt();
        this.parentCourseSku = in.readInt();
        this.startClassTime = in.readString();
        this.finishClassTime = in.readString();
        this.lastActiveTime = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        // The class loader lets readValue find the Links class when it rebuilds the object from
        // its recorded type.
        this.links = (Links) in.readValue(Links.class.getClassLoader());
    }

    /**
     * Holds the self and parentClass links of a roster entry. Gson fills it from the _links keys,
     * Room flattens it into the roster row, and it parcels its two links in field order.
     */
    public static class Links implements Parcelable
    {
        /**
         * Room adds this prefix to Link's linkHref and linkTitle column names, so the two embedded
         * links get separate columns.
         */
        @Embedded(prefix = "self")
        @SerializedName("self")
        public Link self;

        @Embedded(prefix = "parent_class")
        @SerializedName("parentClass")
        public Link parentClass;

        public static final Creator<Links> CREATOR = new Creator<Links>() {
            @Override
            public Links createFromParcel(Parcel source) {
                return new Links(source);
            }

            @Override
            public Links[] newArray(int size) {
                return new Links[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each link goes through writeValue, so either one may be null; the Parcel constructor
            // reads them back in the same order.
            dest.writeValue(this.self);
            dest.writeValue(this.parentClass);
        }

        public Links() {
        }

        public Links(Parcel in) {
            this.self = (Link) in.readValue(Link.class.getClassLoader());
            this.parentClass = (Link) in.readValue(Link.class.getClassLoader());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Links other = (Links) o;
            return Objects.equals(self, other.self) && Objects.equals(parentClass, other.parentClass);
        }

        @Override
        public int hashCode() {
            // Objects.hash counts a null link as 0; for example, with both links null it gives 31
            // * (31 * 1 + 0) + 0 = 961.
            return Objects.hash(self, parentClass);
        }
    }
}
