/*
 * Creates UserAuthRepository objects for Dagger from a RemoteDataSource provider and a
 * LocalDataSource provider. get() fetches one value from each provider per call and forwards them
 * to newInstance, remote first and local second, which calls the constructor directly.
 */
package com.talnevik.charya.data.repositories;

import com.talnevik.charya.data.api.LocalDataSource;
import com.talnevik.charya.data.api.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAuthRepository_Factory implements Factory<UserAuthRepository> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<LocalDataSource> localDataSourceProvider;

  public UserAuthRepository_Factory(Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public UserAuthRepository get() {
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static UserAuthRepository_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    return new UserAuthRepository_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  /**
   * Bypasses the providers entirely and makes no null checks, so whatever is passed reaches the
   * constructor unchanged.
   */
  public static UserAuthRepository newInstance(RemoteDataSource remoteDataSource,
      LocalDataSource localDataSource) {
    return new UserAuthRepository(remoteDataSource, localDataSource);
  }
}
