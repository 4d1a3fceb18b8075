/*
 * Builds SocialMediaViewModel from a BhajanApi. Unlike the details view model's factory, this one
 * holds a provider, so create returns a new factory each time. get asks the provider for a
 * BhajanApi on every call and passes it to the constructor.
 */
package com.talnevik.charya.ui.fragments.media.listing;

import com.talnevik.charya.data.api.BhajanApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialMediaViewModel_Factory implements Factory<SocialMediaViewModel> {
  private final Provider<BhajanApi> bhajanApiProvider;

  public SocialMediaViewModel_Factory(Provider<BhajanApi> bhajanApiProvider) {
    this.bhajanApiProvider = bhajanApiProvider;
  }

  @Override
  public SocialMediaViewModel get() {
    return newInstance(bhajanApiProvider.get());
  }

  public static SocialMediaViewModel_Factory create(Provider<BhajanApi> bhajanApiProvider) {
    return new SocialMediaViewModel_Factory(bhajanApiProvider);
  }

  /**
   * This is a static path for a caller that already has a BhajanApi and needs no provider.
   */
  public static SocialMediaViewModel newInstance(BhajanApi bhajanApi) {
    return new SocialMediaViewModel(bhajanApi);
  }
}
