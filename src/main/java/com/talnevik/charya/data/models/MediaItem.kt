/*
 * Open base class whose default compare treats two items with the same _id as equal. Subclasses
 * may override it.
 */
package com.talnevik.charya.data.models

open class MediaItem(
    var _id: Long = 0
) {
    open fun compare(mediaItem: MediaItem): Boolean {
        return _id == mediaItem._id
    }
}
