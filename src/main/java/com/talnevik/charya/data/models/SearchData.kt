/*
 * Holds a list of Songs entities, empty by default, with an emptiness check.
 */
package com.talnevik.charya.data.models

import com.talnevik.charya.data.db.entities.Songs

data class SearchData(
    var songList: List<Songs> = ArrayList()
) {
    fun isSongListEmpty(): Boolean {
        return songList.isEmpty()
    }
}
