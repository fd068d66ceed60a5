/*
 * Singleton-scoped Dagger component built from the application, API, resources and services
 * modules. Each inject method fills the @Inject members of the given object from that graph, so
 * the App, the two services and each listed activity must be injected through it before those
 * members are used.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.App;
import com.dalvodex.android.notification.NotificationService;
import com.dalvodex.android.push.PushSubscribeService;
import com.dalvodex.android.ui.activities.CongratulationActivity;
import com.dalvodex.android.ui.activities.LoginActivity;
import com.dalvodex.android.ui.activities.PurchaseActivity;
import com.dalvodex.android.ui.activities.StartActivity;
import com.dalvodex.android.web.WebActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, ApiModule.class, ResourcesModule.class, ServicesModule.class})
public interface ApplicationComponent {
    void inject(App app);

    void inject(NotificationService notificationService);

    void inject(PushSubscribeService pushSubscribeService);

    void inject(StartActivity startActivity);


    void inject(LoginActivity loginActivity);

    void inject(PurchaseActivity purchaseActivity);

    void inject(CongratulationActivity congratulationActivity);

    void inject(WebActivity webActivity);
}
