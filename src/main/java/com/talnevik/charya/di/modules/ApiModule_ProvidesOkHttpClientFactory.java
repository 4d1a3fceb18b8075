/*
 * Supplies the OkHttpClient to Dagger by taking an HttpLoggingInterceptor from its provider and
 * passing it to ApiModule.providesOkHttpClient on the stored module. No client is cached here, so
 * every get() asks the module again.
 */
package com.talnevik.charya.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public ApiModule_ProvidesOkHttpClientFactory(ApiModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return providesOkHttpClient(module, httpLoggingInterceptorProvider.get());
  }

  public static ApiModule_ProvidesOkHttpClientFactory create(ApiModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new ApiModule_ProvidesOkHttpClientFactory(module, httpLoggingInterceptorProvider);
  }

  /**
   * Also usable without a factory instance; checkNotNullFromProvides turns a null client from the
   * module into an exception at this point.
   */
  public static OkHttpClient providesOkHttpClient(ApiModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClient(httpLoggingInterceptor));
  }
}
