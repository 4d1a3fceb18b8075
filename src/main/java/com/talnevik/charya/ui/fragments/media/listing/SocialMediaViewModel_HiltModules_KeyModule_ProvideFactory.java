/*
 * Wraps KeyModule.provide as a stateless Factory<String> shared through a singleton that is
 * created lazily. Each get call returns the SocialMediaViewModel class-name key after a null
 * check, which throws if the module method returns null.
 */
package com.talnevik.charya.ui.fragments.media.listing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocialMediaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SocialMediaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SocialMediaViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SocialMediaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SocialMediaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
