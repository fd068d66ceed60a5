/*
 * Supplies AuthService as a Factory by holding the module and an AuthResource provider. get pulls
 * the resource and calls the module on every call, with no caching here. Wrapped in DoubleCheck by
 * the component, it gives the one AuthService shared by App, LoginActivity and I18nService.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.resources.AuthResource;
import com.dalvodex.android.services.AuthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_AuthServiceFactory implements Factory<AuthService> {
  private final ServicesModule module;

  private final Provider<AuthResource> authResourceProvider;

  public ServicesModule_AuthServiceFactory(
      ServicesModule module, Provider<AuthResource> authResourceProvider) {
    this.module = module;
    this.authResourceProvider = authResourceProvider;
  }

  @Override
  public AuthService get() {
    // Each call fetches the resource again; a cached resource provider keeps all AuthServices on
    // one proxy.
    return authService(module, authResourceProvider.get());
  }

  public static ServicesModule_AuthServiceFactory create(
      ServicesModule module, Provider<AuthResource> authResourceProvider) {
    return new ServicesModule_AuthServiceFactory(module, authResourceProvider);
  }

  public static AuthService authService(ServicesModule instance, AuthResource authResource) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.authService(authResource));
  }
}
