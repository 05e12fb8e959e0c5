/*
 * Room entity for the course_author_join table, where each row links one course sku to one author
 * username. The pair is the primary key, so the same link cannot be stored twice. Each column has
 * its own index, which serves lookups from either side. Cascading foreign keys remove a link when
 * its course or its author row is deleted.
 */
package com.solmerix.Solmerix.core_library.data_source.course.teacher;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;

import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.Solmerix.core_library.model.Course;

import static android.arch.persistence.room.ForeignKey.CASCADE;

@Entity(tableName = "course_author_join",
        primaryKeys = {"course_sku", "author_username"},
        indices = {@Index("course_sku"), @Index("author_username")},
        foreignKeys = {
                @ForeignKey(
                        entity = Course.class,
                        parentColumns = "sku",
                        childColumns = "course_sku",
                        onDelete = CASCADE
                ),
                @ForeignKey(
                        entity = Author.class,
                        parentColumns = "username",
                        childColumns = "author_username",
                        onDelete = CASCADE
                )
        })
public class CourseAuthorJoin {
    // Both fields are final, so a link is never changed in place; a different pair means a new
    // row.
    @ColumnInfo(name = "course_sku")
    public final int courseSku;

    @ColumnInfo(name = "author_username")
    public final int authorUsername;

    public CourseAuthorJoin(int courseSku, int authorUsername) {
        this.courseSku = courseSku;
        this.authorUsername = authorUsername;
    }

    // Two links are equal only when both the course sku and the author username match.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CourseAuthorJoin that = (CourseAuthorJoin) o;

        if (courseSku != that.courseSku) return false;
        return authorUsername == that.authorUsername;
    }

    @Override
    public int hashCode() {
        // For example, course 2 and author 5 give 31 * 2 + 5 = 67.
        int result = courseSku;
        result = 31 * result + authorUsername;
        return result;
    }
}
