/*
 * Application class that sets up Hilt injection and forces the light theme for the whole app at
 * startup.
 */
package com.talnevik.charya

import androidx.appcompat.app.AppCompatDelegate
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MainApp :Hilt_MainApp(){
    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
}
