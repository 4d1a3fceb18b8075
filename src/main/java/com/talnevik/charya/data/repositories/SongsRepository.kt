/*
 * Wraps the song DAO and preferences, passing most calls straight to the DAO; saving songs carries
 * over existing favourite flags and records in preferences that songs were inserted.
 */
package com.talnevik.charya.data.repositories

import com.talnevik.charya.data.db.dao.SocialImgDao
import com.talnevik.charya.data.db.dao.SongDao
import com.talnevik.charya.data.db.entities.Songs
import com.talnevik.charya.utils.PreferenceUtil

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SongsRepository @Inject constructor(
    var songDao: SongDao,
    var socialImgDao: SocialImgDao,
    var preferenceUtil: PreferenceUtil
) {

    fun getSong(songId: Long) = songDao.getSong(songId)

    suspend fun saveSongsToDB(songList: List<Songs>) {

        // Ids of songs already marked as favourite, so the flag survives re-insertion
        val favoriteSong: List<Long> = songDao.getFavSongs().fold(mutableListOf(), { initial, song ->
            if (song.isFav)
                initial.add(song.id)
            initial
        })

        // Example: stored favourites 3 and 7, incoming songs 3 and 5 → song 3 keeps isFav true and
        // song 5 gets false, whatever flag it arrived with; with no favourites the list is
        // inserted unchanged.
        val songs = when {
            favoriteSong.isNullOrEmpty() -> songList
            else -> songList.map {
                it.copy(isFav = favoriteSong.contains(it.id))
            }
        }
        val data = songDao.insertSongs(songs)
        // The inserted flag is set only when the insert returns a non-empty result, and it is
        // never reset here.
        if (data.isNotEmpty()) preferenceUtil.setSongInserted(true)
    }

    suspend fun updateSongPath(id: Long, path: String?) {
        songDao.updateSongPath(id, path)
    }

    fun getSongWithId(id: Long) = songDao.getSong(id)

    fun getSongsList() = songDao.getAllSongs()

    fun getFavSongs() = songDao.getFavSongs()

    suspend fun downloadBhajans(bhajanList: List<Songs>) = saveSongsToDB(bhajanList)

    fun clearFavData() = songDao.clearFavData()

    fun clearSongData() = songDao.clearTableData()
}
