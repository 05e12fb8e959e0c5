/*
 * Declares the app's Room database: ten entity tables at schema version 20, plus converter classes
 * for column types Room cannot store on its own. Room generates the abstract DAO accessors, and
 * four plain methods forward to some of them under a second name. The companion keeps one
 * process-wide instance, built lazily with double-checked locking. Every caller should reach the
 * database through getInstance so that all DAOs share that one instance. The builder registers
 * every upgrade step from 1 to 20, so an existing file on an older version is migrated in place.
 */
package com.solmerix.Solmerix.core_library.data_source

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao
import com.solmerix.Solmerix.core_library.data_source.course.download.CourseDao
import com.solmerix.Solmerix.core_library.data_source.course.download.DownloadedCourseDao
import com.solmerix.Solmerix.core_library.data_source.course.teacher.CourseTeacher
import com.solmerix.Solmerix.core_library.data_source.course.teacher.UserDao
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntityDAO
import com.solmerix.Solmerix.core_library.data_source.logging.LoggingQueueDAO
import com.solmerix.Solmerix.core_library.data_source.metrics.TrackedEventDAO
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration10_11
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration11_12
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration12_13
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration13_14
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration14_15
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration15_16
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration16_17
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration17_18
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration18_19
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration19_20
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration1_2
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration2_3
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration3_4
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration4_5
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration5_6
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration6_7
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration7_8
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration8_9
import com.solmerix.Solmerix.core_library.data_source.roommigration.Migration9_10
import com.solmerix.Solmerix.core_library.data_source.roster.download.RosterDao
import com.solmerix.Solmerix.core_library.data_source.video.download.VideoMetadataDao
import com.solmerix.Solmerix.core_library.data_source.videoprogress.VideoProgressDAO
import com.solmerix.Solmerix.core_library.data_source.videoprogress.VideoProgressRecord
import com.solmerix.Solmerix.core_library.data_source.course.teacher.CourseTeacherJoin
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity
import com.solmerix.Solmerix.core_library.data_source.logging.record.LoggingQueueRecord
import com.solmerix.Solmerix.core_library.data_source.typeconverters.DateConverters
import com.solmerix.Solmerix.core_library.data_source.typeconverters.LogLevelConverters
import com.solmerix.Solmerix.core_library.data_source.typeconverters.LoggingQueueContextConverters
import com.solmerix.Solmerix.core_library.data_source.typeconverters.StringAnyMapConverters
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.Roster
import com.solmerix.skillshareapi.api.models.VideoMetadata
import com.solmerix.skillshareapi.api.models.metrics.EventsTrackBody
import com.solmerix.skillshareapi.api.models.user.User

/**
 * The version must equal the end version of the last registered migration. If it is raised without
 * adding a step that reaches it, Room throws when it opens an older file, because no destructive
 * fallback is configured. With exportSchema off, no schema JSON is written at build time.
 */
@Database(
    entities = [
        Course::class,
        User::class,
        CourseTeacherJoin::class,
        VideoMetadata::class,
        Roster::class,
        EventsTrackBody::class,
        DownloadQueueItem::class,
        LoggingQueueRecord::class,
        VideoProgressRecord::class,
        HiddenEntity::class
    ],
    version = 20,
    exportSchema = false
)
/**
 * These converters are registered on the database class, so they apply to every entity and DAO in
 * it, not to a single table.
 */
@TypeConverters(
    DateConverters::class,
    LogLevelConverters::class,
    LoggingQueueContextConverters::class,
    StringAnyMapConverters::class
)
/**
 * Abstract because Room generates the concrete subclass at build time. It is only created through
 * Room.databaseBuilder in getInstance, never with a constructor.
 */
abstract class SolmerixDatabase : RoomDatabase() {
    abstract fun courseDao(): CourseDao
    abstract fun downloadedCourseDao(): DownloadedCourseDao
    abstract fun userDao(): UserDao
    abstract fun courseTeacher(): CourseTeacher
    abstract fun rosterDao(): RosterDao
    abstract fun videoProgressDao(): VideoProgressDAO
    abstract fun downloadQueueItemDao(): DownloadQueueItemDao
    abstract fun videoMetadataDao(): VideoMetadataDao
    abstract fun hiddenEntityDao(): HiddenEntityDAO
    abstract fun trackedEventDao(): TrackedEventDAO
    abstract fun loggingQueueDao(): LoggingQueueDAO

    /**
     * Each of these four methods just calls the matching abstract accessor above. Either name
     * therefore gives whatever Room's generated code returns for that DAO.
     */
    fun hiddenEntityDAO(): HiddenEntityDAO = hiddenEntityDao()
    fun videoProgressDAO(): VideoProgressDAO = videoProgressDao()
    fun trackedEventDAO(): TrackedEventDAO = trackedEventDao()
    fun loggingQueueDAO(): LoggingQueueDAO = loggingQueueDao()

    companion object {

        // For Singleton instantiation
        @Volatile
        @JvmField
        var instance: SolmerixDatabase? = null

        // @JvmStatic lets Java call SolmerixDatabase.getInstance(context) directly. The first call
        // builds the database and every later call returns that same object.
        @JvmStatic
        fun getInstance(context: Context): SolmerixDatabase {
            // This check runs without the lock, so once the database exists no call pays for
            // synchronization.
            if (instance == null) {
                // Locking on the class object stops two threads that both saw null from each
                // building their own database.
                synchronized(SolmerixDatabase::class.java) {
                    // Example: threads A and B both see null above. A takes the lock, builds and
                    // assigns; B then gets the lock, finds the instance set here, and skips
                    // building, so both return A's database.
                    if (instance == null) {
                        // The application context is passed so the singleton never holds on to an
                        // Activity that a caller passed in. Room chains the migrations by their
                        // start and end versions, not by list position; a file at version 17 runs
                        // 17→18, 18→19, then 19→20. Three steps are passed through a MIGRATION
                        // property while the others are passed as objects directly. build() does
                        // not open the file; that happens on first use.
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            SolmerixDatabase::class.java,
                            "SolmerixDatabase.db"
                        ).addMigrations(
                            Migration1_2,
                            Migration2_3,
                            Migration3_4,
                            Migration4_5,
                            Migration5_6,
                            Migration6_7,
                            Migration7_8.MIGRATION,
                            Migration8_9.MIGRATION,
                            Migration9_10.MIGRATION,
                            Migration10_11,
                            Migration11_12,
                            Migration12_13,
                            Migration13_14,
                            Migration14_15,
                            Migration15_16,
                            Migration16_17,
                            Migration17_18,
                            Migration18_19,
                            Migration19_20
                        ).build()
                    }
                }
            }
            return instance!!
        }
    }
}
