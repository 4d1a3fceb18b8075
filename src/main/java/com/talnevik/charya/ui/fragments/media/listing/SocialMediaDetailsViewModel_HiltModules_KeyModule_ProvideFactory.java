/*
 * Supplies KeyModule's class-name string as a Dagger Factory<String>. provide checks the module's
 * result and throws if the @Provides method returned null, so a null key never enters the set.
 * create always returns one shared instance, because the factory holds no state.
 */
package com.talnevik.charya.ui.fragments.media.listing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocialMediaDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SocialMediaDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SocialMediaDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SocialMediaDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SocialMediaDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
