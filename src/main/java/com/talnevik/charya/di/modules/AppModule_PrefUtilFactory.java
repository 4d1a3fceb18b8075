/*
 * Supplies a PreferenceUtil that AppModule.prefUtil builds from the Context the provider returns
 * at the moment get() is called; no instance is kept between calls.
 */
package com.talnevik.charya.di.modules;

import android.content.Context;

import com.talnevik.charya.utils.PreferenceUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_PrefUtilFactory implements Factory<PreferenceUtil> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_PrefUtilFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceUtil get() {
    return prefUtil(module, contextProvider.get());
  }

  public static AppModule_PrefUtilFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_PrefUtilFactory(module, contextProvider);
  }

  /**
   * The static form lets a caller build the value directly from a module and a context; a null
   * result fails with NullPointerException.
   */
  public static PreferenceUtil prefUtil(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.prefUtil(context));
  }
}
