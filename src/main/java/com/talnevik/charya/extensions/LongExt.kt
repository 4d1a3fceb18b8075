package com.talnevik.charya.extensions

import java.util.Locale

/**
 * Milliseconds as minutes and seconds, e.g. 125000 gives "2:05".
 */
fun Long.MsToTime(): String {
    // Integer division drops leftover milliseconds, so 125999 still gives "2:05", and minutes
    // never roll into hours (3725000 gives "62:05").
    val totalSeconds = this / 1000
    return String.format(Locale.getDefault(), "%d:%02d", totalSeconds / 60, totalSeconds % 60)
}
