/*
 * Gives the music service its dependencies. In onCreate it builds one service component manager
 * and uses its component to inject the BhajanMusicService instance, before
 * MediaBrowserServiceCompat's own setup runs.
 */
package com.talnevik.charya.services;

import androidx.annotation.CallSuper;
import androidx.media.MediaBrowserServiceCompat;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the @AndroidEntryPoint BhajanMusicService, as Hilt generates it: the service component
 * comes from the application's, and the service is injected in onCreate before super.onCreate.
 */
public abstract class Hilt_BhajanMusicService extends MediaBrowserServiceCompat implements GeneratedComponentManagerHolder {
  /**
   * volatile, because componentManager reads it outside the lock; a manager built on one thread is
   * then seen whole on another.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_BhajanMusicService() {
    super();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injected fields are ready before super.onCreate, and before any code in the subclass's
    // onCreate that follows its super call.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // The flag turns a second call into a no-op, so the service is injected only once.
    if (!injected) {
      injected = true;
      ((BhajanMusicService_GeneratedInjector) this.generatedComponent()).injectBhajanMusicService(UnsafeCasts.<BhajanMusicService>unsafeCast(this));
    }
  }
}
