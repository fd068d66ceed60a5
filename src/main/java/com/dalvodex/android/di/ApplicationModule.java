/*
 * Gives Dagger the App singleton as Context; it is null if requested before App.onCreate sets the
 * instance.
 */
package com.dalvodex.android.di;

import android.content.Context;

import com.dalvodex.android.App;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module for the application context.
 */
@Module
public class ApplicationModule {

    @Provides
    @Singleton
    Context providesApplicationContext() {
        return App.getContext();
    }
}
