/*
 * Connects ResourcesModule.providesBigQueryResource to a Retrofit provider and exposes it as a
 * Factory. get fetches Retrofit and calls the module each time, so it builds a new proxy on each
 * call. The component wraps it in DoubleCheck so that BigQueryService and its users share one.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.resources.BigQueryResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ResourcesModule_ProvidesBigQueryResourceFactory
    implements Factory<BigQueryResource> {
  private final ResourcesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ResourcesModule_ProvidesBigQueryResourceFactory(
      ResourcesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BigQueryResource get() {
    // With no caching here, a second get would call retrofit.create again.
    return providesBigQueryResource(module, retrofitProvider.get());
  }

  public static ResourcesModule_ProvidesBigQueryResourceFactory create(
      ResourcesModule module, Provider<Retrofit> retrofitProvider) {
    return new ResourcesModule_ProvidesBigQueryResourceFactory(module, retrofitProvider);
  }

  public static BigQueryResource providesBigQueryResource(
      ResourcesModule instance, Retrofit retrofit) {
    // A null result from the module throws NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(
        instance.providesBigQueryResource(retrofit));
  }
}
