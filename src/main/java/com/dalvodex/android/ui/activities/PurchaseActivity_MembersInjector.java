/*
 * Performs Dagger member injection for PurchaseActivity. It holds a provider for each of the three
 * @Inject fields and, in injectMembers, takes one instance from each provider and writes it into
 * purchaseService, userService and bigQueryService, in that order. The static create method is the
 * factory form of the constructor, and each static inject method sets a single field on its own.
 * The fields it writes are package-private, so this class has to sit in the same package as the
 * activity.
 */
package com.dalvodex.android.ui.activities;

import com.dalvodex.android.services.BigQueryService;
import com.dalvodex.android.services.PurchaseService;
import com.dalvodex.android.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseActivity_MembersInjector implements MembersInjector<PurchaseActivity> {
  private final Provider<PurchaseService> purchaseServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<BigQueryService> bigQueryServiceProvider;

  public PurchaseActivity_MembersInjector(Provider<PurchaseService> purchaseServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<BigQueryService> bigQueryServiceProvider) {
    this.purchaseServiceProvider = purchaseServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.bigQueryServiceProvider = bigQueryServiceProvider;
  }

  public static MembersInjector<PurchaseActivity> create(
      Provider<PurchaseService> purchaseServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<BigQueryService> bigQueryServiceProvider) {
    return new PurchaseActivity_MembersInjector(purchaseServiceProvider, userServiceProvider,
        bigQueryServiceProvider);
  }

  /**
   * Each call asks every provider for an instance, so the activity receives whatever the providers
   * return at that moment.
   */
  @Override
  public void injectMembers(PurchaseActivity instance) {
    injectPurchaseService(instance, purchaseServiceProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectBigQueryService(instance, bigQueryServiceProvider.get());
  }

  public static void injectPurchaseService(PurchaseActivity instance,
                                           PurchaseService purchaseService) {
    instance.purchaseService = purchaseService;
  }

  public static void injectUserService(PurchaseActivity instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectBigQueryService(PurchaseActivity instance,
                                           BigQueryService bigQueryService) {
    instance.bigQueryService = bigQueryService;
  }
}
