/*
 * Wraps ResourcesModule.providesPurchaseResource as a Factory, holding the module and a Retrofit
 * provider. Each get pulls the Retrofit and calls the module, so repeated calls yield separate
 * proxies. The component caches the result, so PurchaseService is built on one PurchaseResource.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.resources.PurchaseResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ResourcesModule_ProvidesPurchaseResourceFactory
    implements Factory<PurchaseResource> {
  private final ResourcesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ResourcesModule_ProvidesPurchaseResourceFactory(
      ResourcesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PurchaseResource get() {
    // Nothing is stored here, so caching is up to whoever wraps this factory.
    return providesPurchaseResource(module, retrofitProvider.get());
  }

  public static ResourcesModule_ProvidesPurchaseResourceFactory create(
      ResourcesModule module, Provider<Retrofit> retrofitProvider) {
    return new ResourcesModule_ProvidesPurchaseResourceFactory(module, retrofitProvider);
  }

  public static PurchaseResource providesPurchaseResource(
      ResourcesModule instance, Retrofit retrofit) {
    // The static form lets callers that already have a Retrofit skip the provider; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providesPurchaseResource(retrofit));
  }
}
