/*
 * Converts between Songs rows, MediaMetadataCompat and ExoPlayer MediaItem, and adds short getters
 * for metadata keys. A song's title field is stored under the media URI key, and toMediaItem
 * passes it through getUrlFromTitle to get the playback URI. Duration is copied into the
 * MediaMetadata extras bundle under the same key, alongside the title and artwork URI.
 */
package com.talnevik.charya.extensions

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import com.talnevik.charya.data.db.entities.Songs
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.util.MimeTypes

/**
 * Null when the key is absent.
 */
inline val MediaMetadataCompat.id
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

inline val MediaMetadataCompat.mediaUri: Uri
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()

inline val MediaMetadataCompat.title
    get() = getString(MediaMetadataCompat.METADATA_KEY_TITLE)
/**
 * getLong yields 0 when the duration key is absent.
 */
inline val MediaMetadataCompat.duration
    get() = getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

inline val MediaMetadataCompat.albumArtUri: Uri
    get() = getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).toUri()

inline val MediaMetadataCompat.displayDescription
    get() = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION)

fun MediaMetadataCompat.toMediaItemMetadata(): MediaMetadata{
    val bundle = Bundle().apply {
        // The qualified this@ label reads from the metadata object, because a bare getLong inside
        // apply would call the Bundle being built.
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, this@toMediaItemMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
    }
    return MediaMetadata.Builder()
        .setTitle(getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        .setArtworkUri(getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).toUri())
        .setExtras(bundle)
        .build()
}
fun MediaMetadataCompat.toMediaItem(): MediaItem{
    return MediaItem.Builder()
        .setMediaId("${getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)}")
        .setUri(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).getUrlFromTitle())
        .setMimeType(MimeTypes.AUDIO_MPEG)
        .setMediaMetadata(toMediaItemMetadata()).build()
}

fun Songs.toMediaMetaDataCompat(albumArtUri: String): MediaMetadataCompat {
    return MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "$id")
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, this.titleHindi)
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, this.duration)
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, this.title)
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumArtUri)
        .build()
}
