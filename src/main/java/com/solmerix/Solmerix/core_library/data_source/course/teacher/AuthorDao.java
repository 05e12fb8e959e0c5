/*
 * Room data access for the authors table. It inserts or updates one author, deletes by username or
 * deletes every row, and streams rows matching a username.
 */
package com.solmerix.Solmerix.core_library.data_source.course.teacher;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.arch.persistence.room.Update;

import com.solmerix.Solmerix.core_library.model.Author;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public abstract class AuthorDao {

    /**
     * create ignores a conflicting row and returns -1 in that case, which sends the entity to
     * update instead. The transaction keeps both steps together.
     */
    @Transaction
    public void upsert(Author entity) {
        long result = create(entity);
        if (result == -1) {
            update(entity);
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract Long create(Author entity);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    public abstract int update(Author entity);

    @Query("DELETE FROM authors WHERE username = :username")
    public abstract int destroy(int username);

    @Query("DELETE FROM authors")
    public abstract int destroyAll();

    /**
     * Returns a Flowable that emits the matching rows as a list.
     */
    @Query("SELECT * FROM authors WHERE username = :username")
    public abstract Flowable<List<Author>> show(int username);
}
