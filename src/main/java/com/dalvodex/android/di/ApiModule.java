/*
 * Wires the app's networking for Dagger: an @Expose-only Gson, an OkHttp client, a Retrofit built
 * from both, and headers built per request. The headers carry a bearer access token, or else a
 * bearer anonymous token, or else Basic credentials from the Configuration. Every request has its
 * headers replaced from the provider. On an authentication challenge the client refreshes the
 * token through a second client that has no authenticator, hands the result to App's AuthService
 * and retries.
 */
package com.dalvodex.android.di;

import com.dalvodex.android.App;
import com.dalvodex.android.model.AuthStatus;
import com.dalvodex.android.model.Brand;
import com.dalvodex.android.model.RefreshAuthRequest;
import com.dalvodex.android.resources.AuthResource;
import com.dalvodex.android.services.AuthService;
import com.dalvodex.android.utils.DeviceUtils;
import com.dalvodex.android.utils.InternalPrefs;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norberen.android.logging.Logger;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import okhttp3.Credentials;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@Module
public class ApiModule {

    /**
     * Configuration used by the AuthService constructor: 30-second connect and read timeouts.
     * verboseLogging is left at the builder's false, so there is no HTTP logging.
     */
    public static final Configuration DEFAULT_CONFIG = Configuration.builder()
            .baseApiUrl("https://www.api-host.example")
            .connectTimeout(30)
            .readTimeout(30)
            .appUsername("APP_USERNAME")
            .appPassword("APP_PASSWORD")
            .brand(Brand.CDATE)
            .build();

    private final Configuration configuration;

    public ApiModule(AuthService injectAuthService) {
        this(DEFAULT_CONFIG);
    }

    public ApiModule(Configuration configuration) {
        this.configuration = configuration;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Create GSON without HTML escaping
        return new GsonBuilder()
                .disableHtmlEscaping()
                .setPrettyPrinting()
                .excludeFieldsWithoutExposeAnnotation()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();
    }

    /**
     * Takes a Provider instead of Headers so that each request, retry and refresh call gets
     * headers built at that moment.
     */
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Provider<Headers> headers) {
        OkHttpClient.Builder builder = buildBaseOkHttpClient(headers);

        // OkHttp runs this when a response demands authentication, such as a 401. Returning a
        // request retries with it; returning null gives up and passes that response to the caller.
        builder.authenticator((route, response) -> {
            AuthStatus authStatus = null;
            if (Strings.isNullOrEmpty(InternalPrefs.getRefreshToken()))
                return null;

            // Try to refresh the token up to four times
            for (int i = 0; i < 4 && authStatus == null; ++i) {

                // Null means an IOException or an unsuccessful response with no body. The loop
                // stops at the first non-null status, even when its message is not OK.
                authStatus = refreshToken(headers);
            }
            // Only an OK message leads to a retry; anything else, including four failed attempts,
            // returns null.
            if (authStatus != null && authStatus.getMessage() == AuthStatus.Message.OK) {
                // The new status goes to App's AuthService before the retry is built. The retried
                // request still passes through the header interceptor, which replaces its headers
                // from the provider.
                App.get().authService.updateAuthentication(authStatus);
                return response.request().newBuilder()
                        .header("Authorization", "Bearer " + authStatus.authResponse.getAccessToken())
                        .build();
            }
            return null;
        });

        return builder.build();
    }

    /**
     * Runs the refresh synchronously on the caller's thread through its own Retrofit over the base
     * client. That client has no authenticator, so a rejected refresh cannot start another
     * refresh. Returns null on IOException or an unsuccessful response.
     */
    private AuthStatus refreshToken(Provider<Headers> headers) {
        try {
            AuthResource authResource = new Retrofit.Builder().baseUrl(configuration.getBaseApiUrl()).addConverterFactory(GsonConverterFactory.create(provideGson()))
                    .client(buildBaseOkHttpClient(headers).build())
                    .build().create(AuthResource.class);
            RefreshAuthRequest request = new RefreshAuthRequest();
            request.setRefreshToken(InternalPrefs.getRefreshToken());

            return authResource.refreshCustomer(request).execute().body();
        } catch (IOException e) {

            return null;
        }
    }

    /**
     * Common base for the main and refresh clients: a header interceptor, optional BODY-level
     * logging, and timeouts in seconds, so the default 30 means 30 seconds. No authenticator is
     * set here.
     */
    OkHttpClient.Builder buildBaseOkHttpClient(final Provider<Headers> header) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            // headers(...) swaps in the provider's full set rather than adding to it, so headers
            // set earlier on the request are not kept, while the method and body are.
            request = request.newBuilder()
                    .headers(header.get())
                    .method(request.method(), request.body())
                    .build();
            return chain.proceed(request);
        });

        if (configuration.isVerboseLogging()) {
            // Add logging interceptor
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> Logger.v("OkHttp", message));
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }

        // Apply timeouts
        builder.connectTimeout(configuration.getConnectTimeout(), TimeUnit.SECONDS);
        builder.readTimeout(configuration.getReadTimeout(), TimeUnit.SECONDS);

        return builder;
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient client) {
        // Retrofit tries converter factories in order, so scalars handles String and primitive
        // bodies first and every other type falls through to the @Expose-only Gson.
        return new Retrofit.Builder()
                .baseUrl(configuration.getBaseApiUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    /**
     * Unscoped, so each injection or Provider.get() builds a new set around whatever getBasicToken
     * returns at that moment.
     */
    @Provides
    Headers getHeaders(@Named("authToken") String authToken) {
        Headers.Builder builder = new Headers.Builder();
        builder.add("Authorization", authToken);
        builder.add("Accept", "application/json");
        builder.add("Content-type", "application/json");
        builder.add("User-Agent", DeviceUtils.getUserAgent());
        return builder.build();
    }

    @Provides
    @Named("authToken")
    String getBasicToken() {
        // Tries the access token first, then the anonymous token, each sent as "Bearer <token>".
        // With no access token and anonymous token abc, the header is "Bearer abc".
        String token = AuthService.getAccessToken();
        if (!Strings.isNullOrEmpty(token)) {
            return "Bearer " + token;
        }
        token = AuthService.getAnonymToken();
        if (!Strings.isNullOrEmpty(token)) {
            return "Bearer " + token;
        }

        // When neither token is non-empty, HTTP Basic is sent: "Basic " followed by the base64 of
        // username:password from the Configuration.
        return Credentials.basic(configuration.getAppUsername(), configuration.getAppPassword());
    }

    private void allowClientToUseUntrustedSsl(OkHttpClient.Builder builder) {


        try {

            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(
                                java.security.cert.X509Certificate[] chain,
                                String authType) throws CertificateException {
                        }

                        @Override
                        public void checkServerTrusted(
                                java.security.cert.X509Certificate[] chain,
                                String authType) throws CertificateException {
                        }

                        @Override
                        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                            return new java.security.cert.X509Certificate[0];
                        }
                    }
            };

            SSLContext ctx = SSLContext.getInstance("SSL");
            ctx.init(null, trustAllCerts, new SecureRandom());

            builder.sslSocketFactory(ctx.getSocketFactory(), (X509TrustManager) trustAllCerts[0]);


            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String arg0, SSLSession arg1) {
                    return true;
                }
            });


        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Lombok supplies getters, setters, equals/hashCode and a builder. The all-args constructor is
     * package-private, so code outside this package builds instances through builder().
     */
    @Data
    @Builder
    @AllArgsConstructor(access = AccessLevel.PACKAGE)
    public static class Configuration {
        private String baseApiUrl;

        private int connectTimeout;
        private int readTimeout;

        private String appUsername;
        private String appPassword;

        private Brand brand;

        private boolean verboseLogging;
    }

}
