/*
 * Gives Dagger the favourite view model's key string; get delegates to provide, which passes the
 * module's value through a null check that throws on null.
 */
package com.talnevik.charya.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the FavoriteViewModel key string; every caller shares one instance.
 */
public final class FavoriteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FavoriteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FavoriteViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested class is initialised on the first create call, and only once, so every caller
   * receives the same object.
   */
  private static final class InstanceHolder {
    private static final FavoriteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FavoriteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
