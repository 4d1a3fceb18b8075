/*
 * Sets a SearchFragment's exoPlayer field from an ExoPlayer provider when Dagger injects the
 * fragment's members. The provider is stored once and asked again on every injectMembers call, so
 * whether all fragments share one player depends on that provider's scope.
 */
package com.talnevik.charya.ui.fragments.search;

import com.google.android.exoplayer2.ExoPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<ExoPlayer> exoPlayerProvider;

  public SearchFragment_MembersInjector(Provider<ExoPlayer> exoPlayerProvider) {
    this.exoPlayerProvider = exoPlayerProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<ExoPlayer> exoPlayerProvider) {
    return new SearchFragment_MembersInjector(exoPlayerProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectExoPlayer(instance, exoPlayerProvider.get());
  }

  /**
   * Assigns the field directly, so exoPlayer cannot be private in SearchFragment; callers can also
   * pass a player without a provider.
   */
  public static void injectExoPlayer(SearchFragment instance, ExoPlayer exoPlayer) {
    instance.exoPlayer = exoPlayer;
  }
}
