/*
 * Supplies DeviceResource from ResourcesModule as a Factory. It stores the module and a Retrofit
 * provider, and on each get it pulls the Retrofit and asks the module for the proxy. The factory
 * does no caching itself; the component's DoubleCheck wrapper makes the one instance used by
 * DeviceService.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.resources.DeviceResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ResourcesModule_ProvidesDeviceResourceFactory
    implements Factory<DeviceResource> {
  private final ResourcesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ResourcesModule_ProvidesDeviceResourceFactory(
      ResourcesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeviceResource get() {
    // The Retrofit is read at call time, not at construction, so it is not built until a
    // DeviceResource is first needed.
    return providesDeviceResource(module, retrofitProvider.get());
  }

  public static ResourcesModule_ProvidesDeviceResourceFactory create(
      ResourcesModule module, Provider<Retrofit> retrofitProvider) {
    return new ResourcesModule_ProvidesDeviceResourceFactory(module, retrofitProvider);
  }

  public static DeviceResource providesDeviceResource(
      ResourcesModule instance, Retrofit retrofit) {
    // Rejects a null from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providesDeviceResource(retrofit));
  }
}
