/*
 * Runs in the background to upload the device's Firebase push token to the app server and
 * subscribe to the topics in TOPICS. DeviceService is injected through injectComponent. Each
 * handled intent reads the current token, records in InternalPrefs whether the server accepted it,
 * and then subscribes to every topic. Any exception is logged and swallowed; if it happens before
 * the token upload returns, the stored flag keeps its previous value.
 */
package com.dalvodex.android.push;

import android.content.Intent;

import com.dalvodex.android.di.ApplicationComponent;
import com.dalvodex.android.services.DeviceService;
import com.dalvodex.android.services.InjectIntentService;
import com.dalvodex.android.utils.InternalPrefs;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norberen.android.logging.Logger;

import java.io.IOException;

import javax.inject.Inject;

public class PushSubscribeService extends InjectIntentService
{
    private static final String TAG = "PushSubscribeService";

    /**
     * Every topic listed here is subscribed again on each handled intent.
     */
    private static final String[] TOPICS = {"global"};

    @Inject
    DeviceService deviceService;

    public PushSubscribeService()
    {
        super(TAG);
    }

    @Override
    protected void injectComponent(ApplicationComponent component)
    {
        component.inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Logger.d(TAG, "onHandleIntent: " + intent);
        try
        {
            // The lock is the static TAG string, a single object for the whole class, so separate
            // instances of the service still take turns here.
            synchronized (TAG)
            {
                // Ensure that simultaneous refresh operations are processed sequentially.
                String token = FirebaseInstanceId.getInstance().getToken();

                // A null token is only logged here; it is still passed on to
                // sendRegistrationToServer.
                Logger.d(TAG, "FCM Token available: " + (token != null));

                // Upload the token to the server so it can send out push notifications.
                InternalPrefs.setGcmRegistered(sendRegistrationToServer(token));

                // subscribe to topic channels
                subscribeTopics();
            }
        }
        catch (Exception e)
        {
            Logger.e(TAG, "Failed to complete token refresh", e);
        }
    }

    /**
     * Sends the push token to the server; returns whether it was accepted.
     */
    private boolean sendRegistrationToServer(String gcmToken)
    {
        Logger.d(TAG, "sendRegistrationToServer");
        // The boolean returned by DeviceService becomes the stored registered flag in
        // onHandleIntent.
        return deviceService.updateGcmToken(gcmToken);
    }

    private void subscribeTopics() throws IOException
    {
        for (String topic : TOPICS)
        {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }
}
