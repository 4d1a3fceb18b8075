/*
 * Supplies the UserDao by obtaining the AppDatabase from its provider and calling
 * DatabaseModule.getUserDao with it. The factory keeps only the module and the provider, and it
 * repeats both steps on every get().
 */
package com.talnevik.charya.di.modules;

import com.talnevik.charya.data.db.AppDatabase;
import com.talnevik.charya.data.db.dao.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_GetUserDaoFactory implements Factory<UserDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_GetUserDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    return getUserDao(module, databaseProvider.get());
  }

  public static DatabaseModule_GetUserDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_GetUserDaoFactory(module, databaseProvider);
  }

  /**
   * A null return from getUserDao is rejected here with NullPointerException.
   */
  public static UserDao getUserDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.getUserDao(database));
  }
}
