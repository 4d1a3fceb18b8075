/*
 * Creates SocialMediaDetailsViewModel, which takes no dependencies, so one shared factory object
 * is enough. create returns a single instance held in InstanceHolder, while get builds a new view
 * model on every call.
 */
package com.talnevik.charya.ui.fragments.media.listing;

import dagger.internal.Factory;

public final class SocialMediaDetailsViewModel_Factory implements Factory<SocialMediaDetailsViewModel> {
  @Override
  public SocialMediaDetailsViewModel get() {
    return newInstance();
  }

  public static SocialMediaDetailsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SocialMediaDetailsViewModel newInstance() {
    return new SocialMediaDetailsViewModel();
  }

  /**
   * The holder class delays building the factory until create is first called, and JVM class
   * initialisation ensures it is built only once even if several threads call create at the same
   * time.
   */
  private static final class InstanceHolder {
    private static final SocialMediaDetailsViewModel_Factory INSTANCE = new SocialMediaDetailsViewModel_Factory();
  }
}
