/*
 * Supplies the MusicPlaybackConnection by resolving a Context from its provider and passing it to
 * the AppModule's playBackConnection method. Nothing is cached here: each get() fetches the
 * context and calls the module again, so a single shared connection relies on how the graph scopes
 * this factory.
 */
package com.talnevik.charya.di.modules;

import android.content.Context;

import com.talnevik.charya.data.playback.MusicPlaybackConnection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_PlayBackConnectionFactory implements Factory<MusicPlaybackConnection> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_PlayBackConnectionFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MusicPlaybackConnection get() {
    return playBackConnection(module, contextProvider.get());
  }

  public static AppModule_PlayBackConnectionFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_PlayBackConnectionFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException if the module's playBackConnection returns null.
   */
  public static MusicPlaybackConnection playBackConnection(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.playBackConnection(context));
  }
}
