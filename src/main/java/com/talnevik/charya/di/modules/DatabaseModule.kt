/*
 * Provides the AppDatabase singleton and hands out its four DAOs. Each DAO is read from a property
 * of that one database instance, so every injected DAO works against the same database.
 */
package com.talnevik.charya.di.modules

import android.content.Context
import com.talnevik.charya.data.db.AppDatabase
import com.talnevik.charya.data.db.dao.FavoriteDao
import com.talnevik.charya.data.db.dao.SocialImgDao
import com.talnevik.charya.data.db.dao.SongDao
import com.talnevik.charya.data.db.dao.UserDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase {
        // Creation is left to AppDatabase.getDatabase, and the application context keeps the
        // database from being tied to any activity's lifetime.
        return AppDatabase.getDatabase(context)
    }

    @Singleton
    @Provides
    fun getFavDao(database: AppDatabase): FavoriteDao {
        return database.favDao
    }

    @Singleton
    @Provides
    fun getSongDao(database: AppDatabase): SongDao {
        return database.songDao
    }

    @Singleton
    @Provides
    fun getSocialImgDao(database: AppDatabase): SocialImgDao {
        return database.socialImgDao
    }

    @Singleton
    @Provides
    fun getUserDao(database: AppDatabase): UserDao {
        return database.userDao
    }
}
