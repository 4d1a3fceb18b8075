package com.talnevik.charya.data.enum_

import com.talnevik.charya.utils.Constants

/**
 * The value is stored as the track source and shown as the player sheet's title.
 */
enum class TrackSourceName(val value: String) {
    /**
     * Each value comes from Constants, so two entries sharing one string could not be told apart
     * by value.
     */
    SONGS(Constants.ALL_TRACKS),
    FAVORITES(Constants.FAVORITE_TRACKS),
    SEARCH(Constants.SEARCH_TRACKS)
}
