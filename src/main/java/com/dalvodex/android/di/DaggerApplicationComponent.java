/*
 * Builds and holds the app's object graph: one HTTP stack (Gson, OkHttpClient, Retrofit), six
 * Retrofit-backed resources, and the services built on them. initialize links the providers into a
 * chain, so a service's provider pulls its resource, and that pulls the shared Retrofit. Almost
 * every link is wrapped in DoubleCheck, so each object is created on its first get and reused
 * after that. The inject methods then copy those shared instances into an App, activities or
 * services. A component is only made through Builder, which needs an ApiModule, so all of this
 * state belongs to one component instance.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.App;
import com.dalvodex.android.AppRater;
import com.dalvodex.android.App_MembersInjector;
import com.dalvodex.android.SubscriptionChecker;
import com.dalvodex.android.notification.NotificationService;
import com.dalvodex.android.notification.NotificationService_MembersInjector;
import com.dalvodex.android.push.PushSubscribeService;
import com.dalvodex.android.push.PushSubscribeService_MembersInjector;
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
import com.dalvodex.android.ui.activities.CongratulationActivity;
import com.dalvodex.android.ui.activities.LoginActivity;
import com.dalvodex.android.ui.activities.LoginActivity_MembersInjector;
import com.dalvodex.android.ui.activities.PurchaseActivity;
import com.dalvodex.android.ui.activities.PurchaseActivity_MembersInjector;
import com.dalvodex.android.ui.activities.StartActivity;
import com.dalvodex.android.ui.activities.StartActivity_MembersInjector;
import com.dalvodex.android.web.WebActivity;
import com.dalvodex.android.web.WebActivity_MembersInjector;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each provider field is assigned once, in initialize. Only the token and headers providers are
   * left without a DoubleCheck wrapper; every other one hands out a single cached instance for
   * this component.
   */
  private Provider<String> getBasicTokenProvider;

  private Provider<Headers> getHeadersProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Gson> provideGsonProvider;

  /**
   * This one Retrofit is shared by all six resource providers, so they all use the same
   * OkHttpClient and Gson.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<UserResource> providesUserResourceProvider;

  private Provider<UserService> userServiceProvider;

  private Provider<BigQueryResource> providesBigQueryResourceProvider;

  private Provider<BigQueryService> bigQueryServiceProvider;

  private Provider<I18nResource> providesI18nResourceProvider;

  private Provider<AuthResource> providesAuthResourceProvider;

  private Provider<AuthService> authServiceProvider;

  private Provider<I18nService> i18nServiceProvider;

  private Provider<NotificationService> notificationServiceProvider;

  private Provider<PurchaseResource> providesPurchaseResourceProvider;

  private Provider<PurchaseService> purchaseServiceProvider;

  private Provider<SubscriptionChecker> subscriptionCheckerProvider;

  private Provider<AppRater> appRaterProvider;

  private Provider<DeviceResource> providesDeviceResourceProvider;

  private Provider<DeviceService> deviceServiceProvider;

  private DaggerApplicationComponent(
      ApiModule apiModuleParam,
      ResourcesModule resourcesModuleParam,
      ServicesModule servicesModuleParam) {

    // This constructor is private, so Builder.build is the only way in. It leaves every provider
    // field assigned before the component is returned.
    initialize(apiModuleParam, resourcesModuleParam, servicesModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final ApiModule apiModuleParam,
      final ResourcesModule resourcesModuleParam,
      final ServicesModule servicesModuleParam) {
    // The order matters: create stores the provider value it is given at that moment. If a
    // provider were passed before its field was assigned, the factory would hold null and fail on
    // its first get.
    this.provideGsonProvider =
        DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(apiModuleParam));
    // This provider has no caching wrapper, and so far its only consumer is the headers factory
    // below.
    this.getBasicTokenProvider =
        ApiModule_GetBasicTokenFactory.create(apiModuleParam);
    this.getHeadersProvider =
        ApiModule_GetHeadersFactory.create(apiModuleParam, getBasicTokenProvider);
    // This wrapper caches the client, so the client, and whatever it took from the headers
    // provider, stay fixed after its first get.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvideOkHttpClientFactory.create(apiModuleParam, getHeadersProvider));
    // The Retrofit factory needs both Gson and the client, so this must come after both of those
    // assignments.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitFactory.create(
                apiModuleParam, provideGsonProvider, provideOkHttpClientProvider));
    this.providesUserResourceProvider =
        DoubleCheck.provider(
            ResourcesModule_ProvidesUserResourceFactory.create(
                resourcesModuleParam, provideRetrofitProvider));
    this.userServiceProvider =
        DoubleCheck.provider(
            ServicesModule_UserServiceFactory.create(
                servicesModuleParam, providesUserResourceProvider));
    this.providesBigQueryResourceProvider =
        DoubleCheck.provider(
            ResourcesModule_ProvidesBigQueryResourceFactory.create(
                resourcesModuleParam, provideRetrofitProvider));
    this.bigQueryServiceProvider =
        DoubleCheck.provider(
            ServicesModule_BigQueryServiceFactory.create(
                servicesModuleParam, providesBigQueryResourceProvider));
    this.providesI18nResourceProvider =
        DoubleCheck.provider(
            ResourcesModule_ProvidesI18nResourceFactory.create(
                resourcesModuleParam, provideRetrofitProvider));
    this.providesAuthResourceProvider =
        DoubleCheck.provider(
            ResourcesModule_ProvidesAuthResourceFactory.create(
                resourcesModuleParam, provideRetrofitProvider));
    this.authServiceProvider =
        DoubleCheck.provider(
            ServicesModule_AuthServiceFactory.create(
                servicesModuleParam, providesAuthResourceProvider));
    // The AuthService provider was assigned just above, so I18nService gets the same cached
    // AuthService that App and LoginActivity receive.
    this.i18nServiceProvider =
        DoubleCheck.provider(
            ServicesModule_I18nServiceFactory.create(
                servicesModuleParam, providesI18nResourceProvider, authServiceProvider));
    // This provider takes no dependencies, so its first get only calls the module method.
    this.notificationServiceProvider =
        DoubleCheck.provider(ServicesModule_NotificationServiceFactory.create(servicesModuleParam));
    this.providesPurchaseResourceProvider =
        DoubleCheck.provider(
            ResourcesModule_ProvidesPurchaseResourceFactory.create(
                resourcesModuleParam, provideRetrofitProvider));
    this.purchaseServiceProvider =
        DoubleCheck.provider(
            ServicesModule_PurchaseServiceFactory.create(
                servicesModuleParam, providesPurchaseResourceProvider));
    // The checker wraps the same cached PurchaseService that PurchaseActivity and WebActivity get
    // injected.
    this.subscriptionCheckerProvider =
        DoubleCheck.provider(
            ServicesModule_SubscriptionCheckerFactory.create(
                servicesModuleParam, purchaseServiceProvider));
    this.appRaterProvider =
        DoubleCheck.provider(
            ServicesModule_AppRaterFactory.create(servicesModuleParam, userServiceProvider));
    this.providesDeviceResourceProvider =
        DoubleCheck.provider(
            ResourcesModule_ProvidesDeviceResourceFactory.create(
                resourcesModuleParam, provideRetrofitProvider));
    this.deviceServiceProvider =
        DoubleCheck.provider(
            ServicesModule_DeviceServiceFactory.create(
                servicesModuleParam, providesDeviceResourceProvider));
  }

  /**
   * Each inject overload hands off to a helper that fills the object's fields from the cached
   * providers. The helper returns the same instance, and the overload ignores it.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public void inject(WebActivity webActivity) {
    injectWebActivity(webActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(StartActivity startActivity) {
    injectStartActivity(startActivity);
  }

  @Override
  public void inject(final PurchaseActivity purchaseActivity) {
    injectPurchaseActivity(purchaseActivity);
  }

  @Override
  public void inject(final NotificationService notificationService) {
    injectNotificationService(notificationService);
  }

  @Override
  public void inject(final PushSubscribeService pushSubscribeService) {
    injectPushSubscribeService(pushSubscribeService);
  }

  @Override
  public void inject(CongratulationActivity congratulationActivity) {
  }

  /**
   * Fields are set in the order listed. On the first call, userServiceProvider.get() builds
   * UserResource, then Retrofit, which in turn builds Gson and the OkHttpClient. The BigQuery step
   * that follows reuses that Retrofit instead of making a new one.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectUserService(instance, userServiceProvider.get());
    App_MembersInjector.injectBigQueryService(instance, bigQueryServiceProvider.get());
    // I18nService needs an AuthService, so this first get also creates the AuthService. The next
    // line then injects that very same object into App.
    App_MembersInjector.injectI18nService(instance, i18nServiceProvider.get());
    App_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    App_MembersInjector.injectNotificationService(instance, notificationServiceProvider.get());
    return instance;
  }

  private StartActivity injectStartActivity(StartActivity instance) {
    StartActivity_MembersInjector.injectI18nService(instance, i18nServiceProvider.get());
    return instance;
  }

  /**
   * WebActivity gets five shared objects. Calling subscriptionCheckerProvider.get() reuses the
   * PurchaseService fetched on the line before.
   */
  private WebActivity injectWebActivity(WebActivity instance) {
    WebActivity_MembersInjector.injectBigQueryService(instance, bigQueryServiceProvider.get());
    WebActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    WebActivity_MembersInjector.injectPurchaseService(instance, purchaseServiceProvider.get());
    WebActivity_MembersInjector.injectSubscriptionChecker(instance, subscriptionCheckerProvider.get());
    WebActivity_MembersInjector.injectAppRater(instance, appRaterProvider.get());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectAuthService(instance, authServiceProvider.get());
    LoginActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  private PurchaseActivity injectPurchaseActivity(PurchaseActivity instance) {
    PurchaseActivity_MembersInjector.injectPurchaseService(instance, purchaseServiceProvider.get());
    PurchaseActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    PurchaseActivity_MembersInjector.injectBigQueryService(instance, bigQueryServiceProvider.get());
    return instance;
  }

  private NotificationService injectNotificationService(NotificationService instance) {
    NotificationService_MembersInjector.injectBigQueryService(instance, bigQueryServiceProvider.get());
    NotificationService_MembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  /**
   * This is the only consumer of the device chain, so the first call here builds DeviceResource
   * and DeviceService.
   */
  private PushSubscribeService injectPushSubscribeService(PushSubscribeService instance) {
    PushSubscribeService_MembersInjector.injectDeviceService(instance, this.deviceServiceProvider.get());
    return instance;
  }

  /**
   * Builder collects the modules before build. A module that is set more than once keeps the last
   * value given.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private ResourcesModule resourcesModule;

    private ServicesModule servicesModule;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is
     * safe to remove.
     */
    @Deprecated
    public Builder applicationModule(ApplicationModule applicationModule) {
      Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      // A null argument throws NullPointerException at once instead of failing later in build.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder resourcesModule(ResourcesModule resourcesModule) {
      this.resourcesModule = Preconditions.checkNotNull(resourcesModule);
      return this;
    }

    public Builder servicesModule(ServicesModule servicesModule) {
      this.servicesModule = Preconditions.checkNotNull(servicesModule);
      return this;
    }

    /**
     * Every call to build makes a new component, with its own separate set of cached instances.
     */
    public ApplicationComponent build() {
      // Throws if apiModule was never set, since the HTTP stack has no default.
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      // ResourcesModule and ServicesModule have no-argument constructors, so a fresh instance
      // fills in for whichever one was left unset.
      if (resourcesModule == null) {
        this.resourcesModule = new ResourcesModule();
      }
      if (servicesModule == null) {
        this.servicesModule = new ServicesModule();
      }
      return new DaggerApplicationComponent(apiModule, resourcesModule, servicesModule);
    }
  }
}
