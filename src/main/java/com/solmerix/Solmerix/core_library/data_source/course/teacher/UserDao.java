package com.solmerix.Solmerix.core_library.data_source.course.teacher;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Transaction;
import androidx.room.Update;

import com.solmerix.skillshareapi.api.models.user.User;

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

    /** Inserts the user, or updates the stored one when its username is already there. */
    @Transaction
    public void save(User user) {
        Long id = insert(user);
        if (id == null || id == -1L) {
            update(user);
        }
    }
}
