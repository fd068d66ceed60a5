/*
 * Copies one value from each of five providers into App's fields during injectMembers. The
 * constructor and create only store the providers; nothing is fetched until injection. The static
 * inject methods let the component set a single field with a value it already holds.
 */
package com.dalvodex.android;

import com.dalvodex.android.notification.NotificationService;
import com.dalvodex.android.services.AuthService;
import com.dalvodex.android.services.BigQueryService;
import com.dalvodex.android.services.I18nService;
import com.dalvodex.android.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the five injected fields of App directly, so those fields cannot be private.
 */
public final class App_MembersInjector implements MembersInjector<App> {
  /**
   * Each provider is queried once per injectMembers call; whether it returns a shared or new
   * instance depends on how the component built it.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<BigQueryService> bigQueryServiceProvider;

  private final Provider<I18nService> i18nServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public App_MembersInjector(Provider<UserService> userServiceProvider,
      Provider<BigQueryService> bigQueryServiceProvider, Provider<I18nService> i18nServiceProvider,
      Provider<AuthService> authServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.bigQueryServiceProvider = bigQueryServiceProvider;
    this.i18nServiceProvider = i18nServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and calls none of them.
   */
  public static MembersInjector<App> create(Provider<UserService> userServiceProvider,
      Provider<BigQueryService> bigQueryServiceProvider, Provider<I18nService> i18nServiceProvider,
      Provider<AuthService> authServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new App_MembersInjector(userServiceProvider, bigQueryServiceProvider, i18nServiceProvider, authServiceProvider, notificationServiceProvider);
  }

  /**
   * Fields are set in this order: user, BigQuery, i18n, auth, notification; a provider that throws
   * leaves the later fields unset.
   */
  @Override
  public void injectMembers(App instance) {
    injectUserService(instance, userServiceProvider.get());
    injectBigQueryService(instance, bigQueryServiceProvider.get());
    injectI18nService(instance, i18nServiceProvider.get());
    injectAuthService(instance, authServiceProvider.get());
    injectNotificationService(instance, notificationServiceProvider.get());
  }

  /**
   * Plain field writes with no null check, so passing null leaves the field null.
   */
  public static void injectUserService(App instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectBigQueryService(App instance, BigQueryService bigQueryService) {
    instance.bigQueryService = bigQueryService;
  }

  public static void injectI18nService(App instance, I18nService i18nService) {
    instance.i18nService = i18nService;
  }

  public static void injectAuthService(App instance, AuthService authService) {
    instance.authService = authService;
  }

  public static void injectNotificationService(App instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }
}
