/*
 * For a logged-in user who arrived from a notification, checks whether the subscription is on
 * hold. If it is, shows an alert that can open the store's subscription page. The status comes
 * from PurchaseService on a background thread and the dialog is built back on the main looper, so
 * the context must still be able to host a dialog when the result arrives.
 */
package com.dalvodex.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.dalvodex.android.model.payment.SubscriptionStatus;
import com.dalvodex.android.services.PurchaseService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SubscriptionChecker {

    private final PurchaseService purchaseService;

    public SubscriptionChecker(PurchaseService purchaseService) {
        this.purchaseService = purchaseService;
    }

    /**
     * Does nothing unless App reports a login and fromNotification is true.
     */
    public void checkSubscription(Context context, final boolean fromNotification) {
        if (App.get().isLoggedIn()) {
            if (fromNotification) {
                // Status lookup runs off the main thread, on a single-thread executor that shuts
                // down once the lookup is done.
                final ExecutorService executor = Executors.newSingleThreadExecutor();
                // Bound to the main looper so the worker thread can hand its result back for UI
                // work.
                Handler handler = new Handler(Looper.getMainLooper());

                executor.execute(() -> {
                    // Runs on the executor's worker thread, so getSubscriptionStatus may block
                    // without stalling the UI.
                    final SubscriptionStatus subscriptionStatus = purchaseService.getSubscriptionStatus();

                    handler.post(() -> {
                        // A null status, or any status other than ON_HOLD, shows nothing.
                        if ((subscriptionStatus != null) && subscriptionStatus.equals(SubscriptionStatus.ON_HOLD)) {
                            AlertDialog.Builder subscribeToLoginDialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                            subscribeToLoginDialogBuilder.setTitle(R.string.subscription_issue).setMessage(R.string.account_on_hold)
                                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                                    .setIcon(android.R.drawable.ic_dialog_alert);
                            subscribeToLoginDialogBuilder.setPositiveButton(R.string.play_store, (dialog, which) -> {
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=" + "com.singles50.at.android")));
                                        dialog.dismiss();
                                    }
                            );
                            // The context's window may be gone by the time the lookup ends; that
                            // case is logged and the dialog dropped.
                            try {
                                subscribeToLoginDialogBuilder.show();
                            } catch (WindowManager.BadTokenException e) {
                                Log.e(getClass().getSimpleName(), "Error during showing error dialog", e);
                            }
                        }
                    });
                });
                // shutdown lets the already queued lookup finish and then ends the thread; it does
                // not wait for it.
                executor.shutdown();
            }
        }
    }
}
