/*
 * Builds PreferenceUtil objects for Dagger from a Context provider. get asks the provider for a
 * context and constructs a fresh PreferenceUtil on every call.
 */
package com.talnevik.charya.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceUtil_Factory implements Factory<PreferenceUtil> {
  private final Provider<Context> contextProvider;

  public PreferenceUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceUtil get() {
    // No caching happens here, so each call creates a new PreferenceUtil unless a scoped binding
    // wraps this factory.
    return newInstance(contextProvider.get());
  }

  public static PreferenceUtil_Factory create(Provider<Context> contextProvider) {
    return new PreferenceUtil_Factory(contextProvider);
  }

  /**
   * Static path that builds the object without a factory instance, passing the context straight to
   * the constructor.
   */
  public static PreferenceUtil newInstance(Context context) {
    return new PreferenceUtil(context);
  }
}
