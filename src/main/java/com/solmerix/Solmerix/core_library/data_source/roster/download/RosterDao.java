/*
 * Reads and writes roster rows in the Room table rosters, grouped by parent class sku. upsert
 * combines the conflict-ignoring insert and update into one transaction, while show streams the
 * rosters of one course.
 */
package com.solmerix.Solmerix.core_library.data_source.roster.download;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.solmerix.skillshareapi.api.models.Roster;

import io.reactivex.Flowable;

import java.util.List;

@Dao
abstract public class RosterDao
{
    @Transaction
    public void upsert(Roster roster)
    {
        // With IGNORE, an insert that conflicts returns -1, and only then is the existing row
        // overwritten by a matching id.
        if (create(roster) == -1)
            update(roster);
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract Long create(Roster roster);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    public abstract int update(Roster roster);

    @Query("DELETE FROM rosters WHERE parent_class_sku = :courseSku")
    public abstract int destroy(int courseSku);

    @Query("DELETE FROM rosters")
    public abstract int destroyAll();

    @Query("SELECT * FROM rosters WHERE parent_class_sku = :courseSku")
    public abstract Flowable<List<Roster>> show(int courseSku);
}
