package com.talnevik.charya.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.talnevik.charya.data.db.dao.SongDao
import com.talnevik.charya.data.db.entities.Songs
import com.talnevik.charya.utils.PreferenceUtil
import javax.inject.Inject

class SearchViewModel @Inject constructor(var songDao: SongDao, var preferenceUtil: PreferenceUtil) :
    ViewModel() {


    val searchData = MutableLiveData<String>()


    /**
     * Nothing is emitted until searchData gets a value. Each new query switches to a fresh search,
     * and results from the previous query stop arriving. The query matches any part of a title.
     */
    val searchLiveData: LiveData<List<Songs>> =
        searchData.switchMap {
            songDao.searchSongHindi("%$it%")
        }

}
