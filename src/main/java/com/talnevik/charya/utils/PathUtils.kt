package com.talnevik.charya.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

object PathUtils {

    /**
     * A file path for a picked file or content Uri, or null when none can be had. A content Uri
     * without a readable file path is copied into the cache folder under its display name, so the
     * path keeps the file's extension.
     */
    fun getPathFromUri(context: Context, uri: Uri): String? {
        return when (uri.scheme) {
            // A file Uri already carries its path, and it is returned unchecked.
            ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> getDataColumn(context, uri) ?: copyToCache(context, uri)
            else -> null
        }
    }

    /**
     * Returns null when the provider has no DATA column, has no row, or the path cannot be read.
     * Any exception also gives null, so the caller falls back to copying.
     */
    private fun getDataColumn(context: Context, uri: Uri): String? {
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                ?.use { cursor ->
                    val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    // getColumnIndex gives -1 when the cursor lacks the column, as with a provider
                    // that only reports DISPLAY_NAME.
                    if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
                }?.takeIf { File(it).canRead() }
        } catch (e: Exception) {
            null
        }
    }

    private fun copyToCache(context: Context, uri: Uri): String? {
        return try {
            val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { cursor ->
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
                } ?: uri.lastPathSegment ?: return null
            // File(name).name keeps only the last part, so a name with slashes cannot leave the
            // cache folder. A second pick with the same name overwrites the first copy.
            val file = File(context.cacheDir, File(name).name)
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
