/*
 * Adapts providesAuthResource to a Factory by holding the module and a Retrofit provider. Each get
 * pulls a Retrofit and asks the module for an AuthResource. The factory keeps nothing between
 * calls; the component wraps it in DoubleCheck so that one AuthResource is shared.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.resources.AuthResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ResourcesModule_ProvidesAuthResourceFactory implements Factory<AuthResource> {
  private final ResourcesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ResourcesModule_ProvidesAuthResourceFactory(
      ResourcesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthResource get() {
    // A Retrofit is fetched on every call, so whether it is shared depends on the provider passed
    // in.
    return providesAuthResource(module, retrofitProvider.get());
  }

  public static ResourcesModule_ProvidesAuthResourceFactory create(
      ResourcesModule module, Provider<Retrofit> retrofitProvider) {
    return new ResourcesModule_ProvidesAuthResourceFactory(module, retrofitProvider);
  }

  public static AuthResource providesAuthResource(ResourcesModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module returns null, so callers never receive a null
    // AuthResource.
    return Preconditions.checkNotNullFromProvides(instance.providesAuthResource(retrofit));
  }
}
