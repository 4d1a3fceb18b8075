/*
 * Supplies two app-wide singletons built from the application context: the playback connection
 * pointed at BhajanMusicService, and the preference helper.
 */
package com.talnevik.charya.di.modules

import android.content.ComponentName
import android.content.Context
import com.talnevik.charya.data.playback.MusicPlaybackConnection
import com.talnevik.charya.services.BhajanMusicService
import com.talnevik.charya.utils.PreferenceUtil
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class AppModule {

    @Singleton
    @Provides
    fun playBackConnection(@ApplicationContext context: Context): MusicPlaybackConnection {
        // The ComponentName names the service class inside this app's package as the one the
        // connection targets.
        return MusicPlaybackConnection(
            context, ComponentName(context, BhajanMusicService::class.java)
        )
    }

    @Singleton
    @Provides
    fun prefUtil(@ApplicationContext context: Context): PreferenceUtil {
        return PreferenceUtil(context)
    }
}
