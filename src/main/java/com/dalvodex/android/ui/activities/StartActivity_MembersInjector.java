/*
 * Sets StartActivity's i18nService from the provider each time injectMembers runs; the constructor
 * and create only store the provider.
 */
package com.dalvodex.android.ui.activities;

import com.dalvodex.android.services.I18nService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector that fills the I18nService field of StartActivity.
 */
public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<I18nService> i18nServiceProvider;

  public StartActivity_MembersInjector(Provider<I18nService> i18nServiceProvider) {
    this.i18nServiceProvider = i18nServiceProvider;
  }

  public static MembersInjector<StartActivity> create(Provider<I18nService> i18nServiceProvider) {
    return new StartActivity_MembersInjector(i18nServiceProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    injectI18nService(instance, i18nServiceProvider.get());
  }

  /**
   * A direct field write, so the field must not be private; null is written through unchanged.
   */
  public static void injectI18nService(StartActivity instance, I18nService i18nService) {
    instance.i18nService = i18nService;
  }
}
