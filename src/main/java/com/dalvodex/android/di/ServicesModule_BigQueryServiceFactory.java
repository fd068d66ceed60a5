/*
 * Exposes ServicesModule.bigQueryService as a Factory built from the module and a BigQueryResource
 * provider. Each get fetches the resource and builds a new BigQueryService through the module. The
 * component wraps it in DoubleCheck, so App, WebActivity, PurchaseActivity and NotificationService
 * all share one.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.resources.BigQueryResource;
import com.dalvodex.android.services.BigQueryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_BigQueryServiceFactory implements Factory<BigQueryService> {
  private final ServicesModule module;

  private final Provider<BigQueryResource> bigQueryResourceProvider;

  public ServicesModule_BigQueryServiceFactory(
      ServicesModule module, Provider<BigQueryResource> bigQueryResourceProvider) {
    this.module = module;
    this.bigQueryResourceProvider = bigQueryResourceProvider;
  }

  @Override
  public BigQueryService get() {
    // No caching happens here; the singleton comes only from the component's wrapper.
    return bigQueryService(module, bigQueryResourceProvider.get());
  }

  public static ServicesModule_BigQueryServiceFactory create(
      ServicesModule module, Provider<BigQueryResource> bigQueryResourceProvider) {
    return new ServicesModule_BigQueryServiceFactory(module, bigQueryResourceProvider);
  }

  public static BigQueryService bigQueryService(
      ServicesModule instance, BigQueryResource bigQueryResource) {
    // The static method can be called with a resource in hand, and it throws NullPointerException
    // if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.bigQueryService(bigQueryResource));
  }
}
