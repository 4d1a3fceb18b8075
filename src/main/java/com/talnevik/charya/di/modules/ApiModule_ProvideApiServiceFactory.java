/*
 * Supplies the BhajanApi to Dagger: each get() takes a fresh Retrofit from retrofitProvider and
 * passes it to ApiModule.provideApiService on the module held since construction.
 */
package com.talnevik.charya.di.modules;

import com.talnevik.charya.data.api.BhajanApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideApiServiceFactory implements Factory<BhajanApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideApiServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BhajanApi get() {
    return provideApiService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideApiServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  /**
   * Static so generated code can call it directly with a Retrofit already in hand; a null result
   * from the module becomes an exception, not a null BhajanApi.
   */
  public static BhajanApi provideApiService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(retrofit));
  }
}
