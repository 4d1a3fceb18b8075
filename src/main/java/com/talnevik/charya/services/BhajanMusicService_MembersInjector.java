/*
 * Fills four fields of a BhajanMusicService after it has been constructed: MusicDataSource,
 * PreferenceUtil, SongsRepository and ExoPlayer. injectMembers asks each provider once per call,
 * in that fixed order, and passes each value to a static setter. Each setter can also be called
 * alone to set a single field. Until injectMembers runs, those fields keep their Java defaults.
 */
package com.talnevik.charya.services;

import com.talnevik.charya.data.repositories.SongsRepository;
import com.talnevik.charya.exoplayer.MusicDataSource;
import com.talnevik.charya.utils.PreferenceUtil;
import com.google.android.exoplayer2.ExoPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BhajanMusicService_MembersInjector implements MembersInjector<BhajanMusicService> {
  /**
   * Providers are kept instead of values, so each injectMembers call receives whatever the
   * provider supplies at that moment.
   */
  private final Provider<MusicDataSource> musicDataSourceProvider;

  private final Provider<PreferenceUtil> preferenceUtilProvider;

  private final Provider<SongsRepository> songsRepositoryProvider;

  private final Provider<ExoPlayer> exoPlayerProvider;

  public BhajanMusicService_MembersInjector(Provider<MusicDataSource> musicDataSourceProvider,
      Provider<PreferenceUtil> preferenceUtilProvider,
      Provider<SongsRepository> songsRepositoryProvider, Provider<ExoPlayer> exoPlayerProvider) {
    this.musicDataSourceProvider = musicDataSourceProvider;
    this.preferenceUtilProvider = preferenceUtilProvider;
    this.songsRepositoryProvider = songsRepositoryProvider;
    this.exoPlayerProvider = exoPlayerProvider;
  }

  public static MembersInjector<BhajanMusicService> create(
      Provider<MusicDataSource> musicDataSourceProvider,
      Provider<PreferenceUtil> preferenceUtilProvider,
      Provider<SongsRepository> songsRepositoryProvider, Provider<ExoPlayer> exoPlayerProvider) {
    return new BhajanMusicService_MembersInjector(musicDataSourceProvider, preferenceUtilProvider, songsRepositoryProvider, exoPlayerProvider);
  }

  @Override
  public void injectMembers(BhajanMusicService instance) {
    // The MusicDataSource is requested first. When MusicDataSource_Factory backs that provider,
    // the data source is fully built, including its own PreferenceUtil, before the next provider
    // is called.
    injectMusicDataSource(instance, musicDataSourceProvider.get());
    injectPreferenceUtil(instance, preferenceUtilProvider.get());
    injectSongsRepository(instance, songsRepositoryProvider.get());
    injectExoPlayer(instance, exoPlayerProvider.get());
  }

  /**
   * Each static setter assigns its field directly, so the matching BhajanMusicService field must
   * be visible from this package.
   */
  public static void injectMusicDataSource(BhajanMusicService instance,
      MusicDataSource musicDataSource) {
    instance.musicDataSource = musicDataSource;
  }

  public static void injectPreferenceUtil(BhajanMusicService instance,
      PreferenceUtil preferenceUtil) {
    instance.preferenceUtil = preferenceUtil;
  }

  public static void injectSongsRepository(BhajanMusicService instance,
      SongsRepository songsRepository) {
    instance.songsRepository = songsRepository;
  }

  public static void injectExoPlayer(BhajanMusicService instance, ExoPlayer exoPlayer) {
    instance.exoPlayer = exoPlayer;
  }
}
