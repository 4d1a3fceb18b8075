package com.talnevik.charya.extensions

import android.net.Uri
import com.talnevik.charya.data.models.MyData

/**
 * A null receiver yields Uri.EMPTY, never null, so callers need no null check.
 */
fun String?.toUri(): Uri = this?.let{ Uri.parse(it) } ?: Uri.EMPTY

/**
 * A song's stream URL: its title between MyData.myUrl() and ".mp3".
 */
fun String.getUrlFromTitle(): String = MyData.myUrl() + this + ".mp3"
