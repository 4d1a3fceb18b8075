/*
 * Supplies the SocialImgDao by taking the AppDatabase from its provider and handing it to
 * DatabaseModule.getSocialImgDao. No dao is stored here, so each get() repeats both the database
 * lookup and the module call.
 */
package com.talnevik.charya.di.modules;

import com.talnevik.charya.data.db.AppDatabase;
import com.talnevik.charya.data.db.dao.SocialImgDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_GetSocialImgDaoFactory implements Factory<SocialImgDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_GetSocialImgDaoFactory(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SocialImgDao get() {
    return getSocialImgDao(module, databaseProvider.get());
  }

  public static DatabaseModule_GetSocialImgDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_GetSocialImgDaoFactory(module, databaseProvider);
  }

  /**
   * Wraps the module call in checkNotNullFromProvides, so a null dao surfaces at once as a
   * NullPointerException.
   */
  public static SocialImgDao getSocialImgDao(DatabaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.getSocialImgDao(database));
  }
}
