/*
 * Runs the queries on the song table, plus a few on favorites. They insert the catalogue, look
 * songs up, set play, favourite and download state, and search by English or Hindi title.
 */
package com.talnevik.charya.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.talnevik.charya.data.db.entities.Songs

@Dao
interface SongDao {

    /**
     * REPLACE deletes and reinserts a row whose id already exists, so isFav, isPlaying and
     * downloadPath take the values in the new object. The array holds one row id per song.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSongs(song: List<Songs>) : LongArray

    @Query("SELECT * FROM song WHERE id = :songId")
    fun getSong(songId: Long): Songs

    @Query("SELECT * FROM song")
    fun getAllSongs():List<Songs>

    @Query("DELETE FROM song")
    fun clearTableData()

    @Query("DELETE FROM favorites")
    fun clearFavData()

    /** Runs [block] in one transaction: its writes are all kept, or none when it fails. */
    @Transaction
    suspend fun inTransaction(block: suspend () -> Unit) = block()

    /**
     * Each UPDATE returns how many rows changed, which is 0 when no song has that id.
     */
    @Query("UPDATE song SET isPlaying = :isPlaying where id =:songId")
    suspend fun updateSongPlayback(isPlaying : Boolean, songId : Long):Int

    @Query("UPDATE song SET isFav = :isFav WHERE id = :songId")
    suspend fun updateSong(isFav: Boolean, songId: Long) : Int

    @Query("UPDATE song SET downloadPath = :path WHERE id = :id")
    suspend fun updateSongPath(id : Long,path : String?)

    @Query("""
        select * from song INNER JOIN favorites fv WHERE id = fv.song_id
        """)
    fun getFavSongs() : List<Songs>

    @Query("UPDATE song SET isFav = 1 WHERE id = :songId")
    fun updateSongFavStatus(songId: Long)

    /**
     * LIKE adds no wildcards, so callers pass them in, e.g. "%ram%" to match anywhere in the
     * title. ASCII letters match regardless of case.
     */
    @Query("SELECT * FROM song WHERE title LIKE :songName ")
    fun searchSongEnglish(songName: String?) : LiveData<List<Songs>>

    @Query("SELECT * FROM song WHERE title_hindi LIKE :songName ")
    fun searchSongHindi(songName: String?) : LiveData<List<Songs>>

    @Query("DELETE FROM favorites where song_id = :songId")
    suspend fun deleteFavSong(songId: Long) : Int

}
