package com.dalvodex.android.services;

import android.app.IntentService;

import com.dalvodex.android.App;
import com.dalvodex.android.di.ApplicationComponent;

/**
 * Intent service that injects its dependencies as soon as it is constructed.
 */
public abstract class InjectIntentService extends IntentService {
  /**
   * Injection runs inside the constructor, before onCreate or onHandleIntent, so fields are ready
   * when the service first handles an intent.
   */
  public InjectIntentService(final String name) {
    super(name);
    injectComponent(App.get().getApplicationComponent());
  }

  protected abstract void injectComponent(final ApplicationComponent applicationComponent);
}
