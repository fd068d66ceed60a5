/*
 * Dagger factory that builds a SubscriptionChecker through ServicesModule.subscriptionChecker from
 * a PurchaseService.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.SubscriptionChecker;
import com.dalvodex.android.services.PurchaseService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unscoped on its own; the component's DoubleCheck keeps the one SubscriptionChecker.
 */
public final class ServicesModule_SubscriptionCheckerFactory implements Factory<SubscriptionChecker> {
  private final ServicesModule module;

  /**
   * The PurchaseService comes through this provider, so the checker gets whichever instance that
   * binding supplies.
   */
  private final Provider<PurchaseService> purchaseServiceProvider;

  public ServicesModule_SubscriptionCheckerFactory(
      ServicesModule module, Provider<PurchaseService> purchaseServiceProvider) {
    this.module = module;
    this.purchaseServiceProvider = purchaseServiceProvider;
  }

  @Override
  public SubscriptionChecker get() {
    // Each get calls the module anew; this class holds no instance.
    return subscriptionChecker(module, purchaseServiceProvider.get());
  }

  public static ServicesModule_SubscriptionCheckerFactory create(
      ServicesModule module, Provider<PurchaseService> purchaseServiceProvider) {
    return new ServicesModule_SubscriptionCheckerFactory(module, purchaseServiceProvider);
  }

  public static SubscriptionChecker subscriptionChecker(ServicesModule instance, PurchaseService purchaseService) {
    // Rejects a null from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.subscriptionChecker(purchaseService));
  }
}
