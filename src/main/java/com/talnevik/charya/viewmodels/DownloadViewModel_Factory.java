/*
 * Creates DownloadViewModel objects for Dagger from two providers, one for the Application and one
 * for the SongsRepository. create and the constructor only store the providers. get then asks each
 * provider for a value and hands both to newInstance, which calls the view model's constructor.
 */
package com.talnevik.charya.viewmodels;

import android.app.Application;

import com.talnevik.charya.data.repositories.SongsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadViewModel_Factory implements Factory<DownloadViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SongsRepository> songsRepositoryProvider;

  public DownloadViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SongsRepository> songsRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.songsRepositoryProvider = songsRepositoryProvider;
  }

  @Override
  public DownloadViewModel get() {
    // Arguments are fetched in constructor order, application first; a new view model comes back
    // on every call.
    return newInstance(applicationProvider.get(), songsRepositoryProvider.get());
  }

  public static DownloadViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SongsRepository> songsRepositoryProvider) {
    return new DownloadViewModel_Factory(applicationProvider, songsRepositoryProvider);
  }

  /**
   * Static path that builds the view model from values already in hand, with no provider involved.
   */
  public static DownloadViewModel newInstance(Application application,
      SongsRepository songsRepository) {
    return new DownloadViewModel(application, songsRepository);
  }
}
