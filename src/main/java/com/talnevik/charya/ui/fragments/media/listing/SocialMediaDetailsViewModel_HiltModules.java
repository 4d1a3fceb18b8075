/*
 * Registers SocialMediaDetailsViewModel with Hilt's view model lookup. BindsModule puts the view
 * model into a map of ViewModel bindings keyed by its fully qualified class name, and KeyModule
 * adds that same name to a key set. Because both strings are the same name, the map entry and the
 * key set line up.
 */
package com.talnevik.charya.ui.fragments.media.listing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SocialMediaDetailsViewModel_HiltModules {
  /**
   * The private constructor means the outer class only groups the two modules and is never
   * instantiated.
   */
  private SocialMediaDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.talnevik.charya.ui.fragments.media.listing.SocialMediaDetailsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SocialMediaDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.talnevik.charya.ui.fragments.media.listing.SocialMediaDetailsViewModel";
    }
  }
}
