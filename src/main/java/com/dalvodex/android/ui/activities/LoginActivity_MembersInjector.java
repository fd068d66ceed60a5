/*
 * Dagger members injector for LoginActivity. It holds one provider for each @Inject field, and
 * injectMembers asks each provider for a value and writes it straight into the activity's
 * package-private field. The static inject methods let a caller set a single field without going
 * through the providers.
 */
package com.dalvodex.android.ui.activities;

import com.dalvodex.android.services.AuthService;
import com.dalvodex.android.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<AuthService> authServiceProvider;
  private final Provider<UserService> userServiceProvider;

  public LoginActivity_MembersInjector(
      Provider<AuthService> authServiceProvider, Provider<UserService> userServiceProvider) {
    this.authServiceProvider = authServiceProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<AuthService> authServiceProvider, Provider<UserService> userServiceProvider) {
    return new LoginActivity_MembersInjector(authServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The auth service is set before the user service; each call asks the providers again, so
    // their scoping decides whether instances are shared.
    injectAuthService(instance, authServiceProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectAuthService(LoginActivity instance, AuthService authService) {
    instance.authService = authService;
  }

  public static void injectUserService(LoginActivity instance, UserService userService) {
    instance.userService = userService;
  }
}
