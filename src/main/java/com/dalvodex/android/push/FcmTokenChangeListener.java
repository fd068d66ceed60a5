/*
 * Reacts to Firebase replacing the app's push token. It marks the stored registration as invalid
 * and, if a user is logged in, starts the subscribe service so the new token is uploaded.
 */
package com.dalvodex.android.push;

import com.dalvodex.android.App;
import com.dalvodex.android.Intents;
import com.dalvodex.android.utils.InternalPrefs;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.norberen.android.logging.Logger;

public class FcmTokenChangeListener extends FirebaseInstanceIdService
{
    private static final String TAG = "FcmTokenChangeListener";

    @Override
    public void onTokenRefresh()
    {
        Logger.i(TAG, "onTokenRefresh");
        // Mark the token as unregistered and resubscribe if a user is logged in.
        InternalPrefs.setGcmRegistered(false);
        if(App.get().isLoggedIn())
        {
            Intents.startSubscribeService(this);
        }
    }
}
