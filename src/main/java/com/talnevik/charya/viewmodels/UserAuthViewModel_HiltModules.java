/*
 * Registers UserAuthViewModel with Hilt's view-model lookup through two Dagger modules. KeyModule
 * adds the class's full name to the set of known keys. BindsModule maps that same name to the
 * UserAuthViewModel instance.
 */
package com.talnevik.charya.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserAuthViewModel_HiltModules {
  private UserAuthViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the class name into the key set; it must equal the StringKey in BindsModule
     * below.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.talnevik.charya.viewmodels.UserAuthViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel in the map under its full class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.talnevik.charya.viewmodels.UserAuthViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(UserAuthViewModel vm);
  }
}
