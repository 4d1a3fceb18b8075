/*
 * Adds, removes, checks and lists favorite songs through two DAOs. Favorites live in their own
 * table through FavoriteDao, and a song's favorite status is also kept through SongDao. The add
 * and delete paths touch both. Most calls run in viewModelScope coroutines. checkExist reports its
 * answer through songExistData rather than returning it.
 */
package com.talnevik.charya.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talnevik.charya.data.db.dao.FavoriteDao
import com.talnevik.charya.data.db.dao.SongDao
import com.talnevik.charya.data.db.entities.Favorites
import com.talnevik.charya.data.db.entities.Songs
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoriteViewModel @Inject constructor(
    var favoriteDao: FavoriteDao,
    var songDao: SongDao
) :
    ViewModel() {

    /**
     * Only checkExist writes this value. Observers should read songExistData.
     */
    val _songExistData = MutableLiveData<Boolean>()

    val songExistData: LiveData<Boolean> = _songExistData

    fun addSongToFavorite(favorites: Favorites) {
        viewModelScope.launch(Dispatchers.IO) {
            favoriteDao.insertFav(favorites)
        }
    }

    /**
     * Runs on the caller's thread. It marks the song's status first, then inserts the favorite and
     * returns insertFavSong's result.
     */
    fun addSongToFav(favorites: Favorites): Long {
        songDao.updateSongFavStatus(favorites.songId)
        return favoriteDao.insertFavSong(favorites)
    }

    /**
     * The favorite row is removed first, then the song's favorite status, both in one IO
     * coroutine.
     */
    fun deleteSongFromFavorite(songId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            favoriteDao.deleteFavSong(songId)
            songDao.deleteFavSong(songId)
        }
    }

    /**
     * Runs on viewModelScope's default dispatcher. postValue delivers the boolean to songExistData
     * observers.
     */
    fun checkExist(songId: Long) {
        viewModelScope.launch {
            val songExist = favoriteDao.isSongExist(songId)
            _songExistData.postValue(songExist)
        }
    }

    /**
     * Each call returns the DAO's LiveData directly, so no result is cached here.
     */
    fun getFavSongs(): LiveData<List<Songs>> {
        return favoriteDao.getFavSongs()
    }

    /**
     * Clears data only through favoriteDao. Songs keep whatever favorite status SongDao holds.
     */
    fun clearFavData() {
        viewModelScope.launch(Dispatchers.IO) {
            favoriteDao.clearFavData()
        }
    }
}
