/*
 * A favorites row points to a song through song_id, and a fav_id of 0 lets SQLite assign the key.
 */
package com.talnevik.charya.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "favorites"
)
data class Favorites(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "fav_id")
    var favId: Int = 0,

    @ColumnInfo(name = "song_id")
    var songId: Long
)
