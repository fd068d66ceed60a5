/*
 * Dagger factory that builds an I18nService through ServicesModule.i18nService from an
 * I18nResource and an AuthService.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.resources.I18nResource;
import com.dalvodex.android.services.AuthService;
import com.dalvodex.android.services.I18nService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unscoped on its own; both dependencies are read from their providers on each get().
 */
public final class ServicesModule_I18nServiceFactory implements Factory<I18nService> {
  private final ServicesModule module;

  private final Provider<I18nResource> i18nResourceProvider;

  /**
   * Whether the AuthService passed in is the same one injected into App depends on the component's
   * binding for it.
   */
  private final Provider<AuthService> authServiceProvider;

  public ServicesModule_I18nServiceFactory(
      ServicesModule module,
      Provider<I18nResource> i18nResourceProvider,
      Provider<AuthService> authServiceProvider) {
    this.module = module;
    this.i18nResourceProvider = i18nResourceProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public I18nService get() {
    // Argument order matters: the resource comes first, then the auth service, matching the module
    // method.
    return i18nService(module, i18nResourceProvider.get(), authServiceProvider.get());
  }

  public static ServicesModule_I18nServiceFactory create(
      ServicesModule module,
      Provider<I18nResource> i18nResourceProvider,
      Provider<AuthService> authServiceProvider) {
    return new ServicesModule_I18nServiceFactory(module, i18nResourceProvider, authServiceProvider);
  }

  /**
   * Static form used when the component already holds both dependencies; a null return from the
   * module becomes a NullPointerException.
   */
  public static I18nService i18nService(
      ServicesModule instance, I18nResource i18nResource, AuthService authService) {
    return Preconditions.checkNotNullFromProvides(instance.i18nService(i18nResource, authService));
  }
}
