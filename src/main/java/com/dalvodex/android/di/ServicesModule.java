/*
 * Builds the service layer from resources, plus three objects that sit on top of services.
 * I18nService takes both its resource and an AuthService. SubscriptionChecker wraps
 * PurchaseService, and AppRater wraps UserService. @Singleton tells the component to keep one of
 * each, so objects that depend on a service share its instance.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.AppRater;
import com.dalvodex.android.SubscriptionChecker;
import com.dalvodex.android.notification.NotificationService;
import com.dalvodex.android.resources.AuthResource;
import com.dalvodex.android.resources.BigQueryResource;
import com.dalvodex.android.resources.DeviceResource;
import com.dalvodex.android.resources.I18nResource;
import com.dalvodex.android.resources.PurchaseResource;
import com.dalvodex.android.resources.UserResource;
import com.dalvodex.android.services.AuthService;
import com.dalvodex.android.services.BigQueryService;
import com.dalvodex.android.services.DeviceService;
import com.dalvodex.android.services.I18nService;
import com.dalvodex.android.services.PurchaseService;
import com.dalvodex.android.services.UserService;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ServicesModule {
    @Provides
    @Singleton
    public I18nService i18nService(I18nResource i18nResource, AuthService authService) {
        return new I18nService(i18nResource, authService);
    }

    @Provides
    @Singleton
    public UserService userService(UserResource userResource) {
        return new UserService(userResource);
    }

    @Provides
    @Singleton
    public BigQueryService bigQueryService(BigQueryResource bigQueryResource) {
        return new BigQueryService(bigQueryResource);
    }

    @Provides
    @Singleton
    public DeviceService deviceService(DeviceResource deviceResource) {
        return new DeviceService(deviceResource);
    }

    @Provides
    @Singleton
    public AuthService authService(AuthResource authResource) {
        return new AuthService(authResource);
    }

    @Provides
    @Singleton
    public PurchaseService purchaseService(PurchaseResource purchaseResource) {
        return new PurchaseService(purchaseResource);
    }

    @Provides
    @Singleton
    public NotificationService notificationService() {
        // The instance is created with new and gets no field injection on this path. Its
        // BigQueryService and UserService fields are set only when inject(NotificationService) is
        // called with it.
        return new NotificationService();
    }

    @Provides
    @Singleton
    public SubscriptionChecker subscriptionChecker(PurchaseService purchaseService) {
        // Takes the singleton PurchaseService, so the checker and the purchase screens work on the
        // same service object.
        return new SubscriptionChecker(purchaseService);
    }

    @Provides
    @Singleton
    public AppRater appRater(UserService userService) {
        return new AppRater(userService);
    }
}
