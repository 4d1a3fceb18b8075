/*
 * Supplies the SongDao by fetching the AppDatabase from its provider and passing it to
 * DatabaseModule.getSongDao. Each get() resolves the database afresh, so the dao is tied to
 * whichever database instance the provider hands out.
 */
package com.talnevik.charya.di.modules;

import com.talnevik.charya.data.db.AppDatabase;
import com.talnevik.charya.data.db.dao.SongDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_GetSongDaoFactory implements Factory<SongDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_GetSongDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SongDao get() {
    return getSongDao(module, databaseProvider.get());
  }

  public static DatabaseModule_GetSongDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_GetSongDaoFactory(module, databaseProvider);
  }

  /**
   * Throws NullPointerException when the module returns a null dao, so callers never receive null.
   */
  public static SongDao getSongDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.getSongDao(database));
  }
}
