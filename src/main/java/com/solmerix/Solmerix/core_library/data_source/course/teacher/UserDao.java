package com.solmerix.Solmerix.core_library.data_source.course.teacher;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.solmerix.skillshareapi.api.models.user.User;

import java.util.List;

/**
 * Stored teachers (the authors table), keyed by username.
 */
@Dao
public abstract class UserDao {

    /** Returns the new row id, or -1 when this username is already stored. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract Long insert(User user);

    @Update
    public abstract int update(User user);

    /** The stored teacher of a downloaded course, through its course_author_join row; empty when none is stored. */
    @Query("SELECT authors.* FROM authors JOIN course_author_join ON authors.username = course_author_join.author_username WHERE course_author_join.course_sku = :courseSku")
    public abstract List<User> getTeacherOfCourse(int courseSku);

    /** Inserts the user, or updates the stored one when its username is already there. */
    @Transaction
    public void save(User user) {
        Long id = insert(user);
        if (id == null || id == -1L) {
            update(user);
        }
    }
}
