package com.talnevik.charya.extensions

import android.net.Uri

/**
 * A null receiver yields Uri.EMPTY, never null, so callers need no null check.
 */
fun String?.toUri(): Uri = this?.let{ Uri.parse(it) } ?: Uri.EMPTY
