/*
 * Exposes ResourcesModule.providesI18nResource as a Factory that holds the module and a Retrofit
 * provider. Each get fetches the Retrofit and calls the module, which gives a new proxy each time.
 * The component caches the result with DoubleCheck, so I18nService gets one shared I18nResource.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.resources.I18nResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ResourcesModule_ProvidesI18nResourceFactory
    implements Factory<I18nResource> {
  private final ResourcesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ResourcesModule_ProvidesI18nResourceFactory(
      ResourcesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public I18nResource get() {
    // Uses whatever Retrofit the provider returns on this call; in the component, that is the
    // single cached Retrofit.
    return providesI18nResource(module, retrofitProvider.get());
  }

  public static ResourcesModule_ProvidesI18nResourceFactory create(
      ResourcesModule module, Provider<Retrofit> retrofitProvider) {
    return new ResourcesModule_ProvidesI18nResourceFactory(module, retrofitProvider);
  }

  public static I18nResource providesI18nResource(ResourcesModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesI18nResource(retrofit));
  }
}
