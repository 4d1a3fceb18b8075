/*
 * Supplies the ExoPlayer to Dagger from a Context and an AudioAttributes, each resolved from its
 * provider on every get(). Unlike the other factories it keeps no module field, since the call
 * goes to the static ExoModule.INSTANCE.
 */
package com.talnevik.charya.di.modules;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideExoPlayerFactory implements Factory<ExoPlayer> {
  private final Provider<Context> contextProvider;

  private final Provider<AudioAttributes> audioAttributesProvider;

  public ExoModule_ProvideExoPlayerFactory(Provider<Context> contextProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    this.contextProvider = contextProvider;
    this.audioAttributesProvider = audioAttributesProvider;
  }

  @Override
  public ExoPlayer get() {
    return provideExoPlayer(contextProvider.get(), audioAttributesProvider.get());
  }

  public static ExoModule_ProvideExoPlayerFactory create(Provider<Context> contextProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    return new ExoModule_ProvideExoPlayerFactory(contextProvider, audioAttributesProvider);
  }

  /**
   * Nothing here reuses an earlier result, so whether players are shared is up to the module call;
   * a null return is rejected by checkNotNullFromProvides.
   */
  public static ExoPlayer provideExoPlayer(Context context, AudioAttributes audioAttributes) {
    return Preconditions.checkNotNullFromProvides(ExoModule.INSTANCE.provideExoPlayer(context, audioAttributes));
  }
}
