/*
 * Dagger members injector that fills five fields of a WebActivity: create or the constructor keeps
 * one provider per dependency, and injectMembers asks each provider for a value and hands it to
 * the matching static setter. The providers are stored, not their values, so each injectMembers
 * call fetches values again, and whether instances are shared depends on how the providers are
 * scoped. The static setters write the fields directly, so those fields must be visible from this
 * package.
 */
package com.dalvodex.android.web;

import com.dalvodex.android.AppRater;
import com.dalvodex.android.SubscriptionChecker;
import com.dalvodex.android.services.BigQueryService;
import com.dalvodex.android.services.PurchaseService;
import com.dalvodex.android.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebActivity_MembersInjector implements MembersInjector<WebActivity> {
  private final Provider<BigQueryService> bigQueryServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<PurchaseService> purchaseServiceProvider;

  private final Provider<SubscriptionChecker> subscriptionCheckerProvider;

  private final Provider<AppRater> appRaterProvider;

  public WebActivity_MembersInjector(Provider<BigQueryService> bigQueryServiceProvider,
      Provider<UserService> userServiceProvider, Provider<PurchaseService> purchaseServiceProvider,
      Provider<SubscriptionChecker> subscriptionCheckerProvider,
      Provider<AppRater> appRaterProvider) {
    this.bigQueryServiceProvider = bigQueryServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.purchaseServiceProvider = purchaseServiceProvider;
    this.subscriptionCheckerProvider = subscriptionCheckerProvider;
    this.appRaterProvider = appRaterProvider;
  }

  public static MembersInjector<WebActivity> create(
      Provider<BigQueryService> bigQueryServiceProvider,
      Provider<UserService> userServiceProvider, Provider<PurchaseService> purchaseServiceProvider,
      Provider<SubscriptionChecker> subscriptionCheckerProvider,
      Provider<AppRater> appRaterProvider) {
    return new WebActivity_MembersInjector(bigQueryServiceProvider, userServiceProvider, purchaseServiceProvider, subscriptionCheckerProvider, appRaterProvider);
  }

  /**
   * Calls get() on the five providers in a fixed order, BigQuery service first and app rater last;
   * a provider that throws leaves the later fields unset.
   */
  @Override
  public void injectMembers(WebActivity instance) {
    injectBigQueryService(instance, bigQueryServiceProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectPurchaseService(instance, purchaseServiceProvider.get());
    injectSubscriptionChecker(instance, subscriptionCheckerProvider.get());
    injectAppRater(instance, appRaterProvider.get());
  }

  /**
   * Each static setter assigns one field without checks, so a null value is stored as is.
   */
  public static void injectBigQueryService(WebActivity instance,
      BigQueryService bigQueryService) {
    instance.bigQueryService = bigQueryService;
  }

  public static void injectUserService(WebActivity instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectPurchaseService(WebActivity instance,
      PurchaseService purchaseService) {
    instance.purchaseService = purchaseService;
  }

  public static void injectSubscriptionChecker(WebActivity instance,
      SubscriptionChecker subscriptionChecker) {
    instance.subscriptionChecker = subscriptionChecker;
  }

  public static void injectAppRater(WebActivity instance, AppRater appRater) {
    instance.appRater = appRater;
  }
}
