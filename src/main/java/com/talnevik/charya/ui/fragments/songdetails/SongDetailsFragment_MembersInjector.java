/*
 * Fills a SongDetailsFragment's musicDataSource and exoPlayer fields when Dagger injects its
 * members. The constructor and create only store the two providers. Each injectMembers call asks
 * both providers for a value and passes it to the matching static setter, which writes the
 * fragment's field directly.
 */
package com.talnevik.charya.ui.fragments.songdetails;

import com.talnevik.charya.exoplayer.MusicDataSource;
import com.google.android.exoplayer2.ExoPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SongDetailsFragment_MembersInjector implements MembersInjector<SongDetailsFragment> {
  private final Provider<MusicDataSource> musicDataSourceProvider;

  private final Provider<ExoPlayer> exoPlayerProvider;

  public SongDetailsFragment_MembersInjector(Provider<MusicDataSource> musicDataSourceProvider,
      Provider<ExoPlayer> exoPlayerProvider) {
    this.musicDataSourceProvider = musicDataSourceProvider;
    this.exoPlayerProvider = exoPlayerProvider;
  }

  public static MembersInjector<SongDetailsFragment> create(
      Provider<MusicDataSource> musicDataSourceProvider, Provider<ExoPlayer> exoPlayerProvider) {
    return new SongDetailsFragment_MembersInjector(musicDataSourceProvider, exoPlayerProvider);
  }

  @Override
  public void injectMembers(SongDetailsFragment instance) {
    // The data source is fetched and set before the player; both providers are queried on every
    // call, so whether instances are shared rests on their scopes.
    injectMusicDataSource(instance, musicDataSourceProvider.get());
    injectExoPlayer(instance, exoPlayerProvider.get());
  }

  /**
   * Static and taking the value itself, so a field can be set without going through a provider.
   */
  public static void injectMusicDataSource(SongDetailsFragment instance,
      MusicDataSource musicDataSource) {
    instance.musicDataSource = musicDataSource;
  }

  /**
   * Writes the field directly, which requires exoPlayer to be visible within this package.
   */
  public static void injectExoPlayer(SongDetailsFragment instance, ExoPlayer exoPlayer) {
    instance.exoPlayer = exoPlayer;
  }
}
