/*
 * Writes song ids into the favorites table and joins it with song to list favourite songs as
 * LiveData.
 */
package com.talnevik.charya.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talnevik.charya.data.db.entities.Favorites
import com.talnevik.charya.data.db.entities.Songs

@Dao
interface FavoriteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavSong(favorites: Favorites) : Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFav(favorites: Favorites)

    /**
     * Removes every favorites row for the song and returns how many were deleted, 0 if none.
     */
    @Query("DELETE FROM favorites where song_id = :songId")
    suspend fun deleteFavSong(songId: Long) : Int

    @Query("SELECT * FROM song s INNER JOIN favorites fv ON fv.song_id = s.id")
    fun getFavSongs(): LiveData<List<Songs>>

    @Query("DELETE FROM favorites")
    fun clearFavData()

    @Query("SELECT EXISTS(SELECT * FROM favorites where song_id = :songId)")
    suspend fun isSongExist(songId: Long) : Boolean;


}
