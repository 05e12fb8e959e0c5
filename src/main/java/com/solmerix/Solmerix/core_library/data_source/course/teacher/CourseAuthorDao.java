/*
 * Room data access for the table that links courses to their authors. Rows are added through
 * upsert and removed either by course or all at once. They can be read as raw links for a course,
 * or as the Author rows linked to that course through a join on author username.
 */
package com.solmerix.Solmerix.core_library.data_source.course.teacher;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.arch.persistence.room.Update;

import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.model.Author;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public abstract class CourseAuthorDao {

    /**
     * Takes the database so that the implementing subclass can pass it through super.
     */
    public CourseAuthorDao(final SolmerixDatabase db) {
    }

    /**
     * An insert ignored on conflict returns -1, and only then does update run. Both columns form
     * the key, so that update rewrites the row with the same values.
     */
    @Transaction
    public void upsert(CourseAuthorJoin entity) {
        long result = create(entity);
        if (result == -1) {
            update(entity);
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long create(CourseAuthorJoin entity);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    public abstract int update(CourseAuthorJoin entity);

    @Query("DELETE FROM course_author_join WHERE course_sku = :courseSku")
    public abstract int destroy(int courseSku);

    @Query("DELETE FROM course_author_join")
    public abstract int destroyAll();

    @Query("SELECT * FROM course_author_join where course_sku = :courseSku")
    public abstract Flowable<List<CourseAuthorJoin>> show(int courseSku);

    /**
     * Each Author appears once for every link row that matches courseSku.
     */
    @Query("SELECT authors.* FROM authors JOIN course_author_join " +
            "ON authors.username = course_author_join.author_username " +
            "WHERE course_author_join.course_sku = :courseSku")
    public abstract Flowable<List<Author>> getAuthorForCourse(int courseSku);
}
