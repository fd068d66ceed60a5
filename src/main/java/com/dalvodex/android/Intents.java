/*
 * Static helpers that build and start Intents for the app's screens and services, plus string
 * dumps of Intents, Bundles and Maps for logging. The web-view helpers share getLoadPageIntent,
 * which puts a URL under the "HOSTNAME" extra only when it is not blank. getNotificationIntent
 * adds notification markers on top of that intent. Several starters add CLEAR_TOP, NEW_TASK and
 * CLEAR_TASK so the started activity replaces the current task.
 */
package com.dalvodex.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalvodex.android.notification.Notification;
import com.dalvodex.android.push.PushSubscribeService;
import com.dalvodex.android.ui.activities.CongratulationActivity;
import com.dalvodex.android.ui.activities.LegalDataActivity;
import com.dalvodex.android.ui.activities.PurchaseActivity;
import com.dalvodex.android.ui.activities.StartActivity;
import com.dalvodex.android.web.WebActivity;
import com.norberen.android.util.TextUtils;

import java.util.Map;

public class Intents {

    /**
     * Private so the class is used only through its static helpers.
     */
    private Intents() {
    }

    public static void startSubscribeService(Context context) {
        Intent subscribeServiceIntent = new Intent(context, PushSubscribeService.class);
        context.startService(subscribeServiceIntent);
    }

    public static void startWebView(Context context) {
        Intent webIntent = new Intent(context, WebActivity.class);
        // NEW_TASK with CLEAR_TASK empties the target task before the activity starts, so Back
        // does not return to earlier screens; NEW_TASK also lets a non-activity context start it.
        webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(webIntent);
    }

    public static void startWebViewWithUrl(Context context, String url) {
        // Unlike startWebView, no task flags are added, so the page opens on top of the current
        // stack.
        context.startActivity(getLoadPageIntent(context, url));
    }

    public static void startPurchaseActivity(Context context) {
        Intent webIntent = new Intent(context, PurchaseActivity.class);
        webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(webIntent);
    }

    public static void startLegalDataActivity(Context context, String url) {
        Intent webIntent = new Intent(context, LegalDataActivity.class);
        // The URL travels under the "legalUrl" extra, not "HOSTNAME" as for the web view.
        webIntent.putExtra("legalUrl", url);
        context.startActivity(webIntent);
    }

    public static void startCountrySelection(Context context) {
        Intent webIntent = new Intent(context, StartActivity.class);
        webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(webIntent);
    }

    public static void startCongratulationActivity(Context context) {
        Intent webIntent = new Intent(context, CongratulationActivity.class);
        webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(webIntent);
    }

    /**
     * Create intent to load url within web view
     */
    public static Intent getLoadPageIntent(Context context, String url) {
        Intent webIntent = new Intent(context, WebActivity.class);
        // A blank URL leaves the extra out entirely, so the intent then matches the one built
        // without a URL.
        if (!TextUtils.isBlank(url)) {
            webIntent.putExtra("HOSTNAME", url);
        }
        return webIntent;
    }


    public static void loadExternalPage(Context context, Uri uri) {
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException,
        // which this method does not catch.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Create intent for notification click
     */
    public static Intent getNotificationIntent(Context context, String url, Notification.Category category) {
        Intent intent = getLoadPageIntent(context, url);
        intent.putExtra("FROM_NOTIFICATION", Boolean.TRUE);
        // Stores the enum constant's name string rather than the enum; a null category throws
        // NullPointerException here.
        intent.putExtra("NOTIFICATION_CATEGORY", category.name());
        return intent;
    }

    public static String dumpIntent(final Intent intent) {
        // A null intent gives "null"; otherwise action and extras, e.g. Intent
        // {action="android.intent.action.VIEW", extras=null} when there are no extras, and a null
        // action prints as "null" in quotes.
        if (intent == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("Intent {");
        builder.append("action=");
        builder.append(String.format("\"%s\"", intent.getAction()));
        builder.append(", extras=");
        Bundle extras = intent.getExtras();
        builder.append(dumpExtras(extras));
        builder.append("}");
        return builder.toString();
    }

    /**
     * Each entry is followed by a comma, the last one too, e.g. Bundle {a="1",b="2",}; entries
     * follow the Bundle's key-set order.
     */
    public static String dumpExtras(final Bundle extras) {
        if (extras == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("Bundle {");
        for (String key : extras.keySet()) {
            builder.append(String.format("%s=\"%s\"", key, extras.get(key)));
            builder.append(',');
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * Same layout for a plain Map, labelled Data, e.g. Data {k="v",}.
     */
    public static String dumpExtras(final Map data) {
        if (data == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("Data {");
        for (Object key : data.keySet()) {
            builder.append(String.format("%s=\"%s\"", key, data.get(key)));
            builder.append(',');
        }
        builder.append("}");
        return builder.toString();
    }
}
