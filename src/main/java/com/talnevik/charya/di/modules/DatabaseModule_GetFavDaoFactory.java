/*
 * Supplies the FavoriteDao by pulling the AppDatabase from its provider and asking
 * DatabaseModule.getFavDao for the dao. The database is resolved on every get(), so the dao comes
 * from whatever database that provider returns at that moment.
 */
package com.talnevik.charya.di.modules;

import com.talnevik.charya.data.db.AppDatabase;
import com.talnevik.charya.data.db.dao.FavoriteDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_GetFavDaoFactory implements Factory<FavoriteDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_GetFavDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FavoriteDao get() {
    return getFavDao(module, databaseProvider.get());
  }

  public static DatabaseModule_GetFavDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_GetFavDaoFactory(module, databaseProvider);
  }

  /**
   * A null dao from the module makes this throw NullPointerException rather than return null.
   */
  public static FavoriteDao getFavDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.getFavDao(database));
  }
}
