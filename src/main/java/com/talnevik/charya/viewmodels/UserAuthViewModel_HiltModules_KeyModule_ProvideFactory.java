/*
 * Exposes KeyModule's UserAuthViewModel key string to Dagger as a Factory. get and provide both
 * return that module's constant, and create hands out one shared factory instance.
 */
package com.talnevik.charya.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserAuthViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UserAuthViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null; here it returns a string
    // literal.
    return Preconditions.checkNotNullFromProvides(UserAuthViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class builds the single factory on first use, and JVM class initialization keeps it to
   * one instance even when the first calls are concurrent.
   */
  private static final class InstanceHolder {
    private static final UserAuthViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserAuthViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
