/*
 * Builds Headers for Dagger by first pulling a token from the authToken provider and passing it to
 * ApiModule.getHeaders. Nothing is cached, so each get() reflects the token at that moment.
 */
package com.dalvodex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Headers;

public final class ApiModule_GetHeadersFactory implements Factory<Headers> {
  private final ApiModule module;

  private final Provider<String> authTokenProvider;

  public ApiModule_GetHeadersFactory(ApiModule module, Provider<String> authTokenProvider) {
    this.module = module;
    this.authTokenProvider = authTokenProvider;
  }

  @Override
  public Headers get() {
    return getHeaders(module, authTokenProvider.get());
  }

  public static ApiModule_GetHeadersFactory create(
      ApiModule module, Provider<String> authTokenProvider) {
    return new ApiModule_GetHeadersFactory(module, authTokenProvider);
  }

  public static Headers getHeaders(ApiModule instance, String authToken) {
    // checkNotNullFromProvides turns a null result from the module into an exception instead of an
    // injected null.
    return Preconditions.checkNotNullFromProvides(instance.getHeaders(authToken));
  }
}
