/*
 * Supplies AudioAttributes from the shared ExoModule.INSTANCE, so unlike the other module
 * factories it holds no module and takes no dependencies.
 */
package com.talnevik.charya.di.modules;

import com.google.android.exoplayer2.audio.AudioAttributes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExoModule_ProvideAudioAttributesFactory implements Factory<AudioAttributes> {
  @Override
  public AudioAttributes get() {
    return provideAudioAttributes();
  }

  public static ExoModule_ProvideAudioAttributesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioAttributes provideAudioAttributes() {
    return Preconditions.checkNotNullFromProvides(ExoModule.INSTANCE.provideAudioAttributes());
  }

  /**
   * The JVM initializes this holder class once, on first use by create(), so every create()
   * returns the same factory object.
   */
  private static final class InstanceHolder {
    private static final ExoModule_ProvideAudioAttributesFactory INSTANCE = new ExoModule_ProvideAudioAttributesFactory();
  }
}
