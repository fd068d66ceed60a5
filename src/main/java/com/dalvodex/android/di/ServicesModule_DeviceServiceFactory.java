/*
 * Dagger factory that builds a DeviceService through ServicesModule.deviceService from one
 * DeviceResource.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.resources.DeviceResource;
import com.dalvodex.android.services.DeviceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unscoped on its own; the component's DoubleCheck keeps the one DeviceService for PushSubscribeService.
 */
public final class ServicesModule_DeviceServiceFactory implements Factory<DeviceService> {
  private final ServicesModule module;

  private final Provider<DeviceResource> deviceResourceProvider;

  public ServicesModule_DeviceServiceFactory(
      ServicesModule module, Provider<DeviceResource> deviceResourceProvider) {
    this.module = module;
    this.deviceResourceProvider = deviceResourceProvider;
  }

  @Override
  public DeviceService get() {
    // Reads the resource provider and calls the module again on each get.
    return deviceService(module, deviceResourceProvider.get());
  }

  public static ServicesModule_DeviceServiceFactory create(
      ServicesModule module, Provider<DeviceResource> deviceResourceProvider) {
    return new ServicesModule_DeviceServiceFactory(module, deviceResourceProvider);
  }

  /**
   * Static form lets the component call the module with a DeviceResource it already holds; a null
   * result from the module throws a NullPointerException.
   */
  public static DeviceService deviceService(ServicesModule instance, DeviceResource deviceResource) {
    return Preconditions.checkNotNullFromProvides(instance.deviceService(deviceResource));
  }
}
