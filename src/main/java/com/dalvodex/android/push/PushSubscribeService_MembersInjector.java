/*
 * Dagger members injector for PushSubscribeService. It keeps a Provider of DeviceService, and
 * injectMembers asks that provider for an instance and assigns it to the service's deviceService
 * field. The static create and injectDeviceService methods let callers build the injector or set
 * the field directly.
 */
package com.dalvodex.android.push;

import com.dalvodex.android.services.DeviceService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushSubscribeService_MembersInjector
    implements MembersInjector<PushSubscribeService> {
  private final Provider<DeviceService> deviceServiceProvider;

  public PushSubscribeService_MembersInjector(Provider<DeviceService> deviceServiceProvider) {
    this.deviceServiceProvider = deviceServiceProvider;
  }

  public static MembersInjector<PushSubscribeService> create(
      Provider<DeviceService> deviceServiceProvider) {
    return new PushSubscribeService_MembersInjector(deviceServiceProvider);
  }

  @Override
  public void injectMembers(PushSubscribeService instance) {
    injectDeviceService(instance, deviceServiceProvider.get());
  }

  public static void injectDeviceService(
      PushSubscribeService instance, DeviceService deviceService) {
    // Writes the package-private field directly, which only works because this class sits in the
    // same package as the service.
    instance.deviceService = deviceService;
  }
}
