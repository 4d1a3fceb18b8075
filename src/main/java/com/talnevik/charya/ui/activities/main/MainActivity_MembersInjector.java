/*
 * Injects both fields of a MainActivity. It first sets the PreferenceUtil inherited from
 * BaseActivity, through the static setter of BaseActivity_MembersInjector, and then sets the
 * ExoPlayer that MainActivity declares itself. As a result, one injectMembers call leaves both the
 * inherited field and the activity's own field assigned.
 */
package com.talnevik.charya.ui.activities.main;

import com.talnevik.charya.ui.activities.base.BaseActivity_MembersInjector;
import com.talnevik.charya.utils.PreferenceUtil;
import com.google.android.exoplayer2.ExoPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<PreferenceUtil> preferenceUtilProvider;

  private final Provider<ExoPlayer> exoPlayerProvider;

  public MainActivity_MembersInjector(Provider<PreferenceUtil> preferenceUtilProvider,
      Provider<ExoPlayer> exoPlayerProvider) {
    this.preferenceUtilProvider = preferenceUtilProvider;
    this.exoPlayerProvider = exoPlayerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<PreferenceUtil> preferenceUtilProvider, Provider<ExoPlayer> exoPlayerProvider) {
    return new MainActivity_MembersInjector(preferenceUtilProvider, exoPlayerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Calling the base injector's static method reuses its assignment without needing an instance
    // of that injector.
    BaseActivity_MembersInjector.injectPreferenceUtil(instance, preferenceUtilProvider.get());
    injectExoPlayer(instance, exoPlayerProvider.get());
  }

  public static void injectExoPlayer(MainActivity instance, ExoPlayer exoPlayer) {
    instance.exoPlayer = exoPlayer;
  }
}
