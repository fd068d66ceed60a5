/*
 * Dagger factory for the @Named authToken string. Each get() calls ApiModule.getBasicToken anew,
 * and checkNotNullFromProvides throws if it returns null, so the token is never cached here.
 */
package com.dalvodex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetBasicTokenFactory implements Factory<String> {
  private final ApiModule module;

  public ApiModule_GetBasicTokenFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getBasicToken(module);
  }

  public static ApiModule_GetBasicTokenFactory create(ApiModule module) {
    return new ApiModule_GetBasicTokenFactory(module);
  }

  public static String getBasicToken(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getBasicToken());
  }
}
