package com.talnevik.charya;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the @HiltAndroidApp MainApp, as Hilt generates it: owns the singleton component
 * (DaggerMainApp_HiltComponents_SingletonC, written by Dagger's processor from
 * MainApp_HiltComponents) and injects the application in onCreate before super.onCreate.
 */
public abstract class Hilt_MainApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set once and never cleared, so the members are injected at most once for the life of this
   * application.
   */
  private boolean injected = false;

  /**
   * The supplier runs only when the component is first requested, and it hands this application to
   * the application-context module.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerMainApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_MainApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so MainApp's onCreate finds its members already set
    // once its super call returns.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // The flag is set before the inject call, so a nested call made during injection returns
      // without injecting again.
      injected = true;
      // Safe because MainApp is the only subclass of Hilt_MainApp.
      ((MainApp_GeneratedInjector) generatedComponent()).injectMainApp(UnsafeCasts.<MainApp>unsafeCast(this));
    }
  }
}
