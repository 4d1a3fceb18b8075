/*
 * Creates SongDetailViewModel objects for Dagger from five providers: the playback connection, the
 * song DAO, two SongsRepository providers and PreferenceUtil. The constructor and create only
 * store them. Each get call asks every provider for a value and passes all five, in constructor
 * order, to newInstance, which builds a new view model. Two parameters share the SongsRepository
 * type and are told apart only by position.
 */
package com.talnevik.charya.viewmodels;

import com.talnevik.charya.data.db.dao.SongDao;
import com.talnevik.charya.data.playback.MusicPlaybackConnection;
import com.talnevik.charya.data.repositories.SongsRepository;
import com.talnevik.charya.utils.PreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SongDetailViewModel_Factory implements Factory<SongDetailViewModel> {
  private final Provider<MusicPlaybackConnection> playbackConnectionProvider;

  private final Provider<SongDao> songsDaoProvider;

  private final Provider<SongsRepository> songsRepositoryProvider;

  /**
   * Has the same type as songsRepositoryProvider, so whether the two yield one shared repository
   * or two depends on that binding's scope.
   */
  private final Provider<SongsRepository> favRepoProvider;

  private final Provider<PreferenceUtil> preferenceUtilProvider;

  /**
   * Parameter order is significant: the two SongsRepository providers are interchangeable by type,
   * so swapping them at a call site would still compile.
   */
  public SongDetailViewModel_Factory(Provider<MusicPlaybackConnection> playbackConnectionProvider,
      Provider<SongDao> songsDaoProvider, Provider<SongsRepository> songsRepositoryProvider,
      Provider<SongsRepository> favRepoProvider, Provider<PreferenceUtil> preferenceUtilProvider) {
    this.playbackConnectionProvider = playbackConnectionProvider;
    this.songsDaoProvider = songsDaoProvider;
    this.songsRepositoryProvider = songsRepositoryProvider;
    this.favRepoProvider = favRepoProvider;
    this.preferenceUtilProvider = preferenceUtilProvider;
  }

  @Override
  public SongDetailViewModel get() {
    // Every provider is queried on each call, in the same order as the constructor's parameters.
    return newInstance(playbackConnectionProvider.get(), songsDaoProvider.get(), songsRepositoryProvider.get(), favRepoProvider.get(), preferenceUtilProvider.get());
  }

  public static SongDetailViewModel_Factory create(Provider<MusicPlaybackConnection> playbackConnectionProvider,
      Provider<SongDao> songsDaoProvider, Provider<SongsRepository> songsRepositoryProvider,
      Provider<SongsRepository> favRepoProvider, Provider<PreferenceUtil> preferenceUtilProvider) {
    return new SongDetailViewModel_Factory(playbackConnectionProvider, songsDaoProvider, songsRepositoryProvider, favRepoProvider, preferenceUtilProvider);
  }

  /**
   * Static path that builds the view model from values already in hand; songsRepository and
   * favRepo must be passed in this order.
   */
  public static SongDetailViewModel newInstance(MusicPlaybackConnection playbackConnection,
      SongDao songsDao, SongsRepository songsRepository, SongsRepository favRepo,
      PreferenceUtil preferenceUtil) {
    return new SongDetailViewModel(playbackConnection, songsDao, songsRepository, favRepo, preferenceUtil);
  }
}
