/*
 * Holds the schema version and the Room migrations that AppDatabase registers. The only step lifts
 * version 1 to 2 by adding the social_img and user tables.
 */
package com.talnevik.charya.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrations {
    const val DB_VERSION: Int = 2

    /**
     * This is a getter, so each read builds a new array around a new Migration.
     */
    val MIGRATIONS: Array<Migration>
        get() = arrayOf(
            migration12()
        )

    private fun migration12(): Migration {
        return object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets the step succeed when a table is already there. Column names,
                // types and NOT NULL must match the entities, because Room checks the schema after
                // migrating.
                database.execSQL("CREATE TABLE IF NOT EXISTS `social_img` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `img_path` TEXT NOT NULL, `cat_id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `user` (" +
                            "`user_id` INTEGER NOT NULL, " +
                            "`user_name` TEXT, " +
                            "`user_email` TEXT, " +
                            "`user_password` TEXT, " +
                            "`is_enabled` INTEGER NOT NULL, " +
                            "`is_premium` INTEGER NOT NULL, " +
                            "`created_on` TEXT, " +
                            "`updated_on` TEXT, " +
                            "`token` TEXT, " +
                            "`profile` TEXT, PRIMARY KEY(`user_id`))"
                )
            }
        }
    }
}
