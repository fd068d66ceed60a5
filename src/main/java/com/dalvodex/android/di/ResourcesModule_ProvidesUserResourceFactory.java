/*
 * Makes the UserResource proxy available as a Factory. It holds the module and a Retrofit
 * provider, and get pulls Retrofit and calls the module on every call. The component's DoubleCheck
 * wrapper turns this into one shared UserResource behind UserService.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.resources.UserResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ResourcesModule_ProvidesUserResourceFactory implements Factory<UserResource> {
  private final ResourcesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ResourcesModule_ProvidesUserResourceFactory(
      ResourcesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserResource get() {
    // Without a caching wrapper, each call here would build a new proxy.
    return providesUserResource(module, retrofitProvider.get());
  }

  public static ResourcesModule_ProvidesUserResourceFactory create(
      ResourcesModule module, Provider<Retrofit> retrofitProvider) {
    return new ResourcesModule_ProvidesUserResourceFactory(module, retrofitProvider);
  }

  public static UserResource providesUserResource(ResourcesModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesUserResource(retrofit));
  }
}
