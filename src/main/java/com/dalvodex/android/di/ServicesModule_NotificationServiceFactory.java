/*
 * Dagger factory that returns the NotificationService built by ServicesModule.notificationService.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.notification.NotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes no dependencies; the component's DoubleCheck keeps the one NotificationService.
 */
public final class ServicesModule_NotificationServiceFactory
    implements Factory<NotificationService> {
  private final ServicesModule module;

  public ServicesModule_NotificationServiceFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public NotificationService get() {
    // Calls the module every time; no caching happens in this class.
    return notificationService(module);
  }

  public static ServicesModule_NotificationServiceFactory create(ServicesModule module) {
    return new ServicesModule_NotificationServiceFactory(module);
  }

  public static NotificationService notificationService(ServicesModule instance) {
    // Throws a NullPointerException instead of returning null when the module yields no service.
    return Preconditions.checkNotNullFromProvides(instance.notificationService());
  }
}
