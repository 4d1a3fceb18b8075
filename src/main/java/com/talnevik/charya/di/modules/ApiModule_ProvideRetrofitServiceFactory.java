/*
 * Supplies the Retrofit instance by taking an OkHttpClient from its provider and passing it to the
 * ApiModule's provideRetrofitService method. get() resolves the client again on every call and
 * stores nothing, so whether one Retrofit object is shared depends on how the graph scopes this
 * factory.
 */
package com.talnevik.charya.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitServiceFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvideRetrofitServiceFactory(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitService(module, okHttpClientProvider.get());
  }

  public static ApiModule_ProvideRetrofitServiceFactory create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_ProvideRetrofitServiceFactory(module, okHttpClientProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so null never
   * enters the graph.
   */
  public static Retrofit provideRetrofitService(ApiModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitService(okHttpClient));
  }
}
