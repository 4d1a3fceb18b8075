/*
 * Builds SocialMediaAuthRepository instances for Dagger from two providers, one for
 * RemoteDataSource and one for LocalDataSource. get() takes a value from each provider on every
 * call and passes both to newInstance, which calls the repository constructor with remote first
 * and local second. create() and the constructor only store the providers.
 */
package com.talnevik.charya.data.repositories;

import com.talnevik.charya.data.api.LocalDataSource;
import com.talnevik.charya.data.api.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialMediaAuthRepository_Factory implements Factory<SocialMediaAuthRepository> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<LocalDataSource> localDataSourceProvider;

  public SocialMediaAuthRepository_Factory(Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public SocialMediaAuthRepository get() {
    // Providers are read on each get(), not when the factory is built, so whether data sources are
    // shared across repositories depends on how those providers are scoped.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static SocialMediaAuthRepository_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    return new SocialMediaAuthRepository_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static SocialMediaAuthRepository newInstance(RemoteDataSource remoteDataSource,
      LocalDataSource localDataSource) {
    return new SocialMediaAuthRepository(remoteDataSource, localDataSource);
  }
}
