/*
 * Immutable song model filled from MediaMetadataCompat. The companion factory copies only id,
 * title, duration, uri and description, so album, artist, albumId and cover keep their defaults.
 */
package com.talnevik.charya.data.models

import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import com.talnevik.charya.utils.Constants

data class MediaItemData(
    val id: Long = 0,
    val title: String = "",
    val album: String = "",
    val artist: String = "",
    val albumId: Long = 0,
    val duration: Long = 0,
    val cover: Bitmap? = null,
    val uri: String? = null,
    val description: String = "",
) {
    companion object {
        fun pullMediaMetaData(mediaMetadataCompat: MediaMetadataCompat?): MediaItemData? {
            // Null metadata returns null before any key is read.
            return if (mediaMetadataCompat == null) null
            else {
                // A non-empty id must be numeric text, since toLong parses it; an empty id falls
                // back to Constants.SONG_ID_DEFAULT.
                val mediaId = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                val mediaItemData = MediaItemData(
                    id =
                    if (mediaId != "")
                        mediaId.toLong()
                    else Constants.SONG_ID_DEFAULT,
                    title = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                        ?: "",
                    duration = mediaMetadataCompat.getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                    uri = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI),
                    description = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION)
                        ?: ""
                )

                // Example: id "42" returns an item with id 42, while "" maps to the default id, so
                // null is returned.
                if (mediaItemData.id != Constants.SONG_ID_DEFAULT) mediaItemData else null
            }
        }
    }
}
