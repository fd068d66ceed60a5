/*
 * Dagger factory that builds a PurchaseService through ServicesModule.purchaseService from a
 * PurchaseResource.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.resources.PurchaseResource;
import com.dalvodex.android.services.PurchaseService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unscoped on its own; SubscriptionChecker and the activities share the component's DoubleCheck instance.
 */
public final class ServicesModule_PurchaseServiceFactory implements Factory<PurchaseService> {
  private final ServicesModule module;

  private final Provider<PurchaseResource> purchaseResourceProvider;

  public ServicesModule_PurchaseServiceFactory(
      ServicesModule module, Provider<PurchaseResource> purchaseResourceProvider) {
    this.module = module;
    this.purchaseResourceProvider = purchaseResourceProvider;
  }

  @Override
  public PurchaseService get() {
    // The resource provider is read and the module called on each get; this class keeps no
    // instance.
    return purchaseService(module, purchaseResourceProvider.get());
  }

  public static ServicesModule_PurchaseServiceFactory create(
      ServicesModule module, Provider<PurchaseResource> purchaseResourceProvider) {
    return new ServicesModule_PurchaseServiceFactory(module, purchaseResourceProvider);
  }

  /**
   * Static form for callers that already hold the resource; a null module result becomes a
   * NullPointerException instead of a null service.
   */
  public static PurchaseService purchaseService(ServicesModule instance, PurchaseResource purchaseResource) {
    return Preconditions.checkNotNullFromProvides(instance.purchaseService(purchaseResource));
  }
}
