/*
 * Supplies an HttpLoggingInterceptor by asking the held ApiModule for one; it has no other
 * dependencies, so create takes only the module.
 */
package com.talnevik.charya.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_ProvidesHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final ApiModule module;

  public ApiModule_ProvidesHttpLoggingInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return providesHttpLoggingInterceptor(module);
  }

  public static ApiModule_ProvidesHttpLoggingInterceptorFactory create(ApiModule module) {
    return new ApiModule_ProvidesHttpLoggingInterceptorFactory(module);
  }

  /**
   * Each call goes through the module again, and a null result becomes a NullPointerException here
   * instead of reaching callers.
   */
  public static HttpLoggingInterceptor providesHttpLoggingInterceptor(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesHttpLoggingInterceptor());
  }
}
