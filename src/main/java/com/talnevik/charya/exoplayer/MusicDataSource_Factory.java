/*
 * Builds MusicDataSource objects for Dagger in two steps. First the constructor runs with a
 * Context and a SongsRepository. Then MusicDataSource_MembersInjector writes PreferenceUtil into a
 * field. Each provider is asked for a value on every get call, so whether objects are shared
 * depends on the providers passed to create.
 */
package com.talnevik.charya.exoplayer;

import android.content.Context;

import com.talnevik.charya.data.repositories.SongsRepository;
import com.talnevik.charya.utils.PreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MusicDataSource_Factory implements Factory<MusicDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<SongsRepository> songsRepositoryProvider;

  private final Provider<PreferenceUtil> preferenceUtilProvider;

  public MusicDataSource_Factory(Provider<Context> contextProvider,
      Provider<SongsRepository> songsRepositoryProvider,
      Provider<PreferenceUtil> preferenceUtilProvider) {
    this.contextProvider = contextProvider;
    this.songsRepositoryProvider = songsRepositoryProvider;
    this.preferenceUtilProvider = preferenceUtilProvider;
  }

  @Override
  public MusicDataSource get() {
    // The constructor runs before preferenceUtil is assigned, so code inside the MusicDataSource
    // constructor still sees that field at its default value.
    MusicDataSource instance = newInstance(contextProvider.get(), songsRepositoryProvider.get());
    MusicDataSource_MembersInjector.injectPreferenceUtil(instance, preferenceUtilProvider.get());
    return instance;
  }

  public static MusicDataSource_Factory create(Provider<Context> contextProvider,
      Provider<SongsRepository> songsRepositoryProvider,
      Provider<PreferenceUtil> preferenceUtilProvider) {
    return new MusicDataSource_Factory(contextProvider, songsRepositoryProvider, preferenceUtilProvider);
  }

  /**
   * newInstance skips field injection, so a caller using it directly must set preferenceUtil
   * itself, for example through MusicDataSource_MembersInjector.injectPreferenceUtil.
   */
  public static MusicDataSource newInstance(Context context, SongsRepository songsRepository) {
    return new MusicDataSource(context, songsRepository);
  }
}
