/*
 * Receives Firebase Cloud Messaging messages and turns those whose data map
 * Notification.isNotificationBundle accepts into app notifications. The map is parsed by
 * Notification.fromBundle and passed to NotificationService.addNotification only when parsing
 * returned non-null and NotificationService.isNotifiable approves it. Every other message is only
 * logged.
 */
package com.dalvodex.android.push;

import com.dalvodex.android.Intents;
import com.dalvodex.android.notification.Notification;
import com.dalvodex.android.notification.NotificationService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norberen.android.logging.Logger;

import java.util.Map;

public class PushService extends FirebaseMessagingService
{
    private static final String TAG = "PushService";

    @Override
    public void onMessageReceived(RemoteMessage msg)
    {
        String from = msg.getFrom();
        Map data = msg.getData();

        Logger.d(TAG, "onMessageReceived From "+from+"; data = " + Intents.dumpExtras(data));
        if (Notification.isNotificationBundle(data)) {
            handleNotificationBundle(data);
        }
    }

    private void handleNotificationBundle(Map data){
        Notification notification = Notification.fromBundle(data);
        if(notification!=null && NotificationService.isNotifiable(notification)){
            NotificationService.addNotification(this, notification);
        }
    }
}
