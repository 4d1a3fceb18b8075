/*
 * Mutable holder pairing a playlist's id and name with its song count.
 */
package com.talnevik.charya.data.models

data class PlayListSongCounter(
    var playListId: Long,
    var playListName: String,
    var totalSongs: Int
)
