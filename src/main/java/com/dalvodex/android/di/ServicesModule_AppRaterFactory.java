/*
 * Adapts ServicesModule.appRater to a Factory that holds the module and a UserService provider.
 * Each get fetches a UserService and asks the module for a new AppRater. The component caches that
 * AppRater with DoubleCheck, so WebActivity and any other user get one instance.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.AppRater;
import com.dalvodex.android.services.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_AppRaterFactory implements Factory<AppRater> {
  private final ServicesModule module;

  private final Provider<UserService> userServiceProvider;

  public ServicesModule_AppRaterFactory(
      ServicesModule module, Provider<UserService> userServiceProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public AppRater get() {
    // UserService is read at call time, so creating the factory does not build the user chain.
    return appRater(module, userServiceProvider.get());
  }

  public static ServicesModule_AppRaterFactory create(
      ServicesModule module, Provider<UserService> userServiceProvider) {
    return new ServicesModule_AppRaterFactory(module, userServiceProvider);
  }

  public static AppRater appRater(ServicesModule instance, UserService userService) {
    // A null AppRater from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.appRater(userService));
  }
}
