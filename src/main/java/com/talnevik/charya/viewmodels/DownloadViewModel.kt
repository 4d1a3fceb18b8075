/*
 * Starts and tracks song downloads. Each call to startDownload hands a request to the system
 * DownloadManager, which saves the file as an mp3 under the public Downloads folder. A separate
 * call, updateSongLocalPath, stores a song's local path through the repository on a background
 * coroutine. The two calls share no state, so the caller decides when a path is recorded.
 */
package com.talnevik.charya.viewmodels

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talnevik.charya.data.repositories.SongsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadViewModel @Inject constructor(
    application: Application,
    var songsRepository: SongsRepository
) :
    AndroidViewModel(application) {
    var downloadManager: DownloadManager =
        application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * Holds the id returned by the most recent enqueue. It is -1 before any download starts, and
     * each later start overwrites it.
     */
    private var lastDownloadId: Long = -1L

    fun startDownload(songId: Long, title: String, url: String?) {
        // When url is null nothing is enqueued and lastDownloadId keeps its previous value.
        url?.let {
            val uri: Uri = Uri.parse(url)
            // The song id travels as the request description text. The title is used both for the
            // notification and for the file name.
            lastDownloadId = downloadManager.enqueue(
                DownloadManager.Request(uri)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(title)
                    .setDescription(songId.toString())
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // A '/' in the title would name other folders, so the file stays in "Free Songs".
                    .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, "Free Songs/" + title.replace('/', '_') + ".mp3"
                    )
            )
        }
    }

    /**
     * Launches on Dispatchers.IO and returns before the repository write has run.
     */
    fun updateSongLocalPath(id: Long, path: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            songsRepository.updateSongPath(id, path)
        }
    }
}
