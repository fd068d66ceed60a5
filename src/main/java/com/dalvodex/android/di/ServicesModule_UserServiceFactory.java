/*
 * Dagger factory that builds a UserService through ServicesModule.userService from a UserResource.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.resources.UserResource;
import com.dalvodex.android.services.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unscoped on its own; the component's DoubleCheck keeps the one UserService that is shared.
 */
public final class ServicesModule_UserServiceFactory implements Factory<UserService> {
  private final ServicesModule module;

  private final Provider<UserResource> userResourceProvider;

  public ServicesModule_UserServiceFactory(
      ServicesModule module, Provider<UserResource> userResourceProvider) {
    this.module = module;
    this.userResourceProvider = userResourceProvider;
  }

  @Override
  public UserService get() {
    // Reads the resource provider and calls the module on each get; nothing is cached here.
    return userService(module, userResourceProvider.get());
  }

  public static ServicesModule_UserServiceFactory create(
      ServicesModule module, Provider<UserResource> userResourceProvider) {
    return new ServicesModule_UserServiceFactory(module, userResourceProvider);
  }

  /**
   * Static form used when the resource is already at hand; a null module result throws a
   * NullPointerException.
   */
  public static UserService userService(ServicesModule instance, UserResource userResource) {
    return Preconditions.checkNotNullFromProvides(instance.userService(userResource));
  }
}
