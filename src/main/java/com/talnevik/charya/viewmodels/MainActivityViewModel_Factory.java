/*
 * Creates MainActivityViewModel objects for Dagger from a MusicPlaybackConnection provider. The
 * constructor and create only store the provider. Each get call asks it for a connection and
 * builds a new view model around it.
 */
package com.talnevik.charya.viewmodels;

import com.talnevik.charya.data.playback.MusicPlaybackConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<MusicPlaybackConnection> musicPlaybackConnectionProvider;

  public MainActivityViewModel_Factory(
      Provider<MusicPlaybackConnection> musicPlaybackConnectionProvider) {
    this.musicPlaybackConnectionProvider = musicPlaybackConnectionProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // The provider is queried on every call, so whether view models share one connection depends
    // on its scope.
    return newInstance(musicPlaybackConnectionProvider.get());
  }

  public static MainActivityViewModel_Factory create(
      Provider<MusicPlaybackConnection> musicPlaybackConnectionProvider) {
    return new MainActivityViewModel_Factory(musicPlaybackConnectionProvider);
  }

  /**
   * Static path that builds the view model from a connection already in hand.
   */
  public static MainActivityViewModel newInstance(MusicPlaybackConnection musicPlaybackConnection) {
    return new MainActivityViewModel(musicPlaybackConnection);
  }
}
