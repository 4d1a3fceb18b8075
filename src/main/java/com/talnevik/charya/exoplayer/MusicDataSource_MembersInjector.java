/*
 * Writes the PreferenceUtil dependency into a MusicDataSource that already exists. injectMembers
 * takes a value from the provider on each call. The static injectPreferenceUtil lets
 * MusicDataSource_Factory do the same assignment without holding this injector.
 */
package com.talnevik.charya.exoplayer;

import com.talnevik.charya.utils.PreferenceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicDataSource_MembersInjector implements MembersInjector<MusicDataSource> {
  private final Provider<PreferenceUtil> preferenceUtilProvider;

  public MusicDataSource_MembersInjector(Provider<PreferenceUtil> preferenceUtilProvider) {
    this.preferenceUtilProvider = preferenceUtilProvider;
  }

  public static MembersInjector<MusicDataSource> create(
      Provider<PreferenceUtil> preferenceUtilProvider) {
    return new MusicDataSource_MembersInjector(preferenceUtilProvider);
  }

  @Override
  public void injectMembers(MusicDataSource instance) {
    injectPreferenceUtil(instance, preferenceUtilProvider.get());
  }

  public static void injectPreferenceUtil(MusicDataSource instance,
      PreferenceUtil preferenceUtil) {
    // This is a direct field write, so preferenceUtil must be visible from this package, and a
    // later call replaces any earlier value.
    instance.preferenceUtil = preferenceUtil;
  }
}
