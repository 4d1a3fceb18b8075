/*
 * Sets the ExoPlayer field on a FavoritesFragment, taking one value from the provider on each
 * injectMembers call. The static injectExoPlayer does the same assignment for a caller that
 * already holds a player.
 */
package com.talnevik.charya.ui.fragments.favorites;

import com.google.android.exoplayer2.ExoPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<ExoPlayer> exoPlayerProvider;

  public FavoritesFragment_MembersInjector(Provider<ExoPlayer> exoPlayerProvider) {
    this.exoPlayerProvider = exoPlayerProvider;
  }

  public static MembersInjector<FavoritesFragment> create(
      Provider<ExoPlayer> exoPlayerProvider) {
    return new FavoritesFragment_MembersInjector(exoPlayerProvider);
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    injectExoPlayer(instance, exoPlayerProvider.get());
  }

  public static void injectExoPlayer(FavoritesFragment instance, ExoPlayer exoPlayer) {
    // This is a direct field write, so exoPlayer must be visible from this package, and any
    // earlier value is replaced.
    instance.exoPlayer = exoPlayer;
  }
}
