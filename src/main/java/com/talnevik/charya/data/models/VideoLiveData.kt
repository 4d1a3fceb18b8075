package com.talnevik.charya.data.models

/**
 * Fields of the live video document; the defaults give the no-argument constructor toObject needs.
 */
data class VideoLiveData(
    var url: String = ""
)
