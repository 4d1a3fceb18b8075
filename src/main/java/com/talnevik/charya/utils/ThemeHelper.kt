/*
 * Maps a theme preference string to an AppCompat default night mode, applied across the app.
 */
package com.talnevik.charya.utils

import android.os.Build

import androidx.appcompat.app.AppCompatDelegate

object ThemeHelper {

    const val LIGHT_MODE = "light"
    const val DARK_MODE = "dark"
    const val DEFAULT_MODE = "default"

    fun applyTheme(themePref: String) {

        when {
            themePref == LIGHT_MODE -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            themePref == DARK_MODE -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            // Any other string, DEFAULT_MODE included, follows the system on API 29 and above and
            // follows battery saver on API 28 and below.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.P -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
        }
    }
}
