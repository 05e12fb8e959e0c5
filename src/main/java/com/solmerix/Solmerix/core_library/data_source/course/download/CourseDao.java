package com.solmerix.Solmerix.core_library.data_source.course.download;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.solmerix.skillshareapi.api.models.Course;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;

/**
 * Stored courses (the courses table), keyed by sku.
 */
@Dao
public abstract class CourseDao {

    /** Returns the new row id, or -1 when a course with this sku is already stored. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insert(Course course);

    @Update
    public abstract int update(Course course);

    @Query("DELETE FROM courses WHERE sku = :sku")
    public abstract int deleteBySku(int sku);

    @Query("SELECT * FROM courses WHERE sku = :sku")
    public abstract Flowable<List<Course>> getBySku(int sku);

    @Query("SELECT * FROM courses")
    public abstract Flowable<List<Course>> getAll();

    /** Inserts the course, or updates the stored one when its sku is already there. */
    @Transaction
    public void upsert(Course course) {
        if (insert(course) == -1L) {
            update(course);
        }
    }

    /** Replaces the stored copy of the course when subscribed. */
    public Completable updateCourse(Course course) {
        return Completable.fromAction(() -> upsert(course));
    }
}
