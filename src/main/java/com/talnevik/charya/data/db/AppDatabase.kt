/*
 * Creates and hands out the single Room database that holds the user, song, favorites and
 * social_img tables, and exposes one DAO for each. Callers go through getDatabase, which builds
 * the database on first use with the migrations from DatabaseMigrations and returns that same
 * instance on every later call.
 */
package com.talnevik.charya.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.talnevik.charya.data.db.dao.FavoriteDao
import com.talnevik.charya.data.db.dao.SocialImgDao
import com.talnevik.charya.data.db.dao.SongDao
import com.talnevik.charya.data.db.dao.UserDao
import com.talnevik.charya.data.db.entities.Favorites
import com.talnevik.charya.data.db.entities.SocialImgEntity
import com.talnevik.charya.data.db.entities.Songs
import com.talnevik.charya.data.db.entities.User

@Database(
    entities = [User::class, Songs::class, Favorites::class,SocialImgEntity::class],
    version = DatabaseMigrations.DB_VERSION
)

abstract class AppDatabase : RoomDatabase() {
    abstract val userDao: UserDao
    abstract val songDao: SongDao
    abstract val favDao: FavoriteDao
    abstract val socialImgDao: SocialImgDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * This uses double-checked locking. The unlocked read returns quickly once the database
         * exists. The second check inside the lock returns an instance that another thread built
         * in the meantime, so build runs at most once.
         */
        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                // The application context keeps the database from holding on to an Activity. If
                // the file is at a version with no migration path to DB_VERSION, Room fails on
                // open.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "bhajan_database"
                ).addMigrations(*DatabaseMigrations.MIGRATIONS)
                    .addCallback(object : RoomDatabase.Callback() {
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                        }
                    })
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }

}
