/*
 * Supplies SongsRepository instances through Dagger's Factory interface, holding one provider each
 * for SongDao, SocialImgDao and PreferenceUtil. Every get() reads all three providers in that
 * order and hands the values to newInstance, which passes them to the repository constructor in
 * the same order. create() is a static shortcut to the constructor.
 */
package com.talnevik.charya.data.repositories;

import com.talnevik.charya.data.db.dao.SocialImgDao;
import com.talnevik.charya.data.db.dao.SongDao;
import com.talnevik.charya.utils.PreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SongsRepository_Factory implements Factory<SongsRepository> {
  private final Provider<SongDao> songDaoProvider;

  private final Provider<SocialImgDao> socialImgDaoProvider;

  private final Provider<PreferenceUtil> preferenceUtilProvider;

  public SongsRepository_Factory(Provider<SongDao> songDaoProvider,
      Provider<SocialImgDao> socialImgDaoProvider, Provider<PreferenceUtil> preferenceUtilProvider) {
    this.songDaoProvider = songDaoProvider;
    this.socialImgDaoProvider = socialImgDaoProvider;
    this.preferenceUtilProvider = preferenceUtilProvider;
  }

  @Override
  public SongsRepository get() {
    return newInstance(songDaoProvider.get(), socialImgDaoProvider.get(), preferenceUtilProvider.get());
  }

  public static SongsRepository_Factory create(Provider<SongDao> songDaoProvider,
      Provider<SocialImgDao> socialImgDaoProvider, Provider<PreferenceUtil> preferenceUtilProvider) {
    return new SongsRepository_Factory(songDaoProvider, socialImgDaoProvider, preferenceUtilProvider);
  }

  /**
   * Takes ready dependencies instead of providers, so a repository can be built without Dagger;
   * the argument order must match SongsRepository's constructor.
   */
  public static SongsRepository newInstance(SongDao songDao, SocialImgDao socialImgDao,
      PreferenceUtil preferenceUtil) {
    return new SongsRepository(songDao, socialImgDao, preferenceUtil);
  }
}
