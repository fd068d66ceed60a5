/*
 * Supplies the OkHttpClient to Dagger by calling ApiModule.provideOkHttpClient with the headers
 * Provider itself, not a resolved Headers value.
 */
package com.dalvodex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Headers> headersProvider;

  public ApiModule_ProvideOkHttpClientFactory(
      ApiModule module, Provider<Headers> headersProvider) {
    this.module = module;
    this.headersProvider = headersProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, headersProvider);
  }

  public static ApiModule_ProvideOkHttpClientFactory create(
      ApiModule module, Provider<Headers> headersProvider) {
    return new ApiModule_ProvideOkHttpClientFactory(module, headersProvider);
  }

  /**
   * Handing over the Provider lets the client's interceptor ask for fresh headers on every
   * request. The null check throws rather than letting a null client be injected.
   */
  public static OkHttpClient provideOkHttpClient(ApiModule instance, Provider<Headers> headers) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(headers));
  }
}
