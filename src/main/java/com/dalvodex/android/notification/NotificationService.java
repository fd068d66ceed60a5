/*
 * Turns app events into grouped Android status-bar notifications, one per notification category,
 * and clears them again. Callers use the static helpers to send ADD, REMOVE or REFRESH intents,
 * and onHandleIntent handles them one at a time on the worker thread. Adding saves the
 * notification to the database, and removing deletes rows. Refreshing rebuilds notifications from
 * whatever the database holds. Each category is redrawn by querying its stored rows and posting a
 * single notification whose id is the category ordinal, so a later post replaces the earlier one.
 * The database rows are the only record of what is shown; the notification tray is always derived
 * from them.
 */
package com.dalvodex.android.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dalvodex.android.App;
import com.dalvodex.android.Intents;
import com.dalvodex.android.R;
import com.dalvodex.android.bigquery.BigdataEventType;
import com.dalvodex.android.db.InterdateDatabase;
import com.dalvodex.android.di.ApplicationComponent;
import com.dalvodex.android.model.profile.PartnerAccount;
import com.dalvodex.android.services.BigQueryService;
import com.dalvodex.android.services.InjectIntentService;
import com.dalvodex.android.services.UserService;
import com.dalvodex.android.utils.InternalPrefs;
import com.dalvodex.android.utils.Notifications;
import com.google.gson.Gson;
import com.norberen.android.logging.Logger;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import javax.inject.Inject;

public class NotificationService extends InjectIntentService {
    private static final String TAG = "NotificationService";

    public static final String ACTION_ADD = "com.dalvodex.android.notification.action.ADD";
    public static final String ACTION_REMOVE = "com.dalvodex.android.notification.action.REMOVE";
    public static final String ACTION_REFRESH = "com.dalvodex.android.notification.action.REFRESH";
    public static final String EXTRA_NOTIFICATION = "com.dalvodex.android.notification.extra.NOTIFICATION";
    public static final String EXTRA_CATEGORY = "com.dalvodex.android.notification.extra.CATEGORY";
    public static final String EXTRA_SENDER = "com.dalvodex.android.notification.extra.SENDER";
    public static final String EXTRA_SILENT = "com.dalvodex.android.notification.extra.SILENT";
    public static final String EXTRA_TEXT = "com.dalvodex.android.notification.extra.TEXT";
    private static final String EXTRA_FOREGROUND = "com.dalvodex.android.notification.extra.FOREGROUND";

    /**
     * Caps how many inbox lines a grouped notification shows; older rows beyond this still count
     * toward the number badge.
     */
    private static final int MAX_NOTIFICATIONS_IN_CATEGORY = 6;

    private NotificationManager notificationManager;
    /**
     * Chat types that come from the service side: they pass the isNotifiable check, are shown with
     * the customer-service name instead of the sender's, and in a grouped inbox get the generic
     * type text rather than the message body.
     */
    public static final EnumSet<Notification.ChatMessageType> SERVICE_CHAT_MESSAGE_TYPES = EnumSet
            .of(Notification.ChatMessageType.CUSTOMER_SERVICE, Notification.ChatMessageType.PICTURE_APPROVED,
                    Notification.ChatMessageType.PICTURE_REJECTED,
                    Notification.ChatMessageType.WELLCOME_MESSAGE_ON_BEHALF);

    @Override protected void injectComponent(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Inject
    BigQueryService bigQueryService;

    @Inject
    UserService userService;


    /**
     * The notification travels as a Parcelable extra and is only checked, saved and shown later,
     * on the service's worker thread.
     */
    public static void addNotification(Context context, Notification notification) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction(ACTION_ADD);
        intent.putExtra(EXTRA_NOTIFICATION, notification);
        startService(context, intent);
    }

    /**
     * Chat notifications pass only for plain, upload-request or service chat types; the listed
     * non-chat types always pass and any other type never does. Every result is then ANDed with
     * the logged-in state, so nothing is notifiable while logged out.
     */
    public static boolean isNotifiable(Notification notification) {
        boolean notifiable;
        switch (notification.getType()) {
            case CHAT_MESSAGE:
            case CHAT_REQUEST:
                notifiable = notification.getChatType() == Notification.ChatMessageType.PLAIN ||
                        notification.getChatType() == Notification.ChatMessageType.UPLOAD_REQUEST ||
                        isServiceChatMessage(notification.getChatType());
                break;
            case PHOTO_REQUESTED:
            case PHOTO_RELEASED:
            case PHOTO_UPLOADED:
            case LIKE:
            case FAVORITE:
            case VISIT:
            case MATCH:
            case QOD:
            case EMAIL_CONFIRMATION:
                notifiable = true;
                break;
            default:
                notifiable = false;
                break;
        }
        notifiable = notifiable && App.get().isLoggedIn();
        return notifiable;
    }

    public static Intent getRemoveNotificationsByCategoryIntent(Context context, Notification.Category category) {
        return getRemoveNotificationsByCategoryIntent(context, category, null);
    }

    /**
     * With a null sender the remove covers every stored notification of the category; with a
     * sender it covers only that sender's rows in the category. This intent also serves as the
     * swipe-away delete intent.
     */
    public static Intent getRemoveNotificationsByCategoryIntent(Context context, Notification.Category category,
            String sender) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction(ACTION_REMOVE);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_SENDER, sender);
        return intent;
    }

    public static void removeNotifications(Context context, Notification.Category category) {
        removeNotifications(context, category, null);
    }

    public static void removeNotifications(Context context, Notification.Category category, String sender) {
        Intent intent = getRemoveNotificationsByCategoryIntent(context, category, sender);
        startService(context, intent);
    }

    /**
     * Sends REMOVE with no category, which handleActionRemove treats as clearing the whole table
     * and every category.
     */
    public static void removeNotifications(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction(ACTION_REMOVE);
        startService(context, intent);
    }

    /**
     * Needs a base context so that getNotificationChannel can read string resources; the channel
     * is created here before the service is started. REFRESH carries no silent extra, so
     * onHandleIntent uses its default of true and the rebuild makes no sound.
     */
    public void refreshNotifications(Context context) {
        if (getBaseContext() == null) attachBaseContext(context.getApplicationContext());
        try {
            Intent intent = new Intent(context, NotificationService.class);
            intent.setAction(ACTION_REFRESH);

            getNotificationChannel();

            startService(context, intent);
        } catch (IllegalStateException e) {
            Logger.e(TAG, String.format("refreshNotification error:%s, trace:%s", e.getMessage(),
                    Arrays.toString(e.getStackTrace())));
        } catch (Exception e) {
            Logger.e(TAG, String.format("refreshNotification error:%s", e.getMessage()));
        }
    }


    /**
     * On Android 8 to 11, starting a background service from the background can throw
     * IllegalStateException; that range retries as a foreground service, which enters the
     * foreground in onStartCommand. The error is logged either way and nothing is rethrown.
     */
    private static void startService(Context context, Intent i) {
        try {
            context.startService(i);
        } catch (IllegalStateException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                // The extra tells onStartCommand to call startForeground right away, as a service
                // started this way must.
                context.startForegroundService(i.putExtra(EXTRA_FOREGROUND, true));
            }
            Logger.e(TAG, String.format("Error start notification service error:%s", e.getMessage()));
        }

    }

    public NotificationService() {
        super("NotificationService");
    }

    @Override public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A service started with startForegroundService must call startForeground at once; the
     * notification goes when the service stops.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra(EXTRA_FOREGROUND, false)) {
            // The id is the number of categories, which is one past the highest category ordinal,
            // so this foreground notification never replaces a category's own notification.
            startForeground(Notification.Category.values().length, new NotificationCompat.Builder(this,
                    getNotificationChannel()).setSmallIcon(R.drawable.ic_notification).build());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Redraws every category silently or not. For a category with no stored rows this cancels its
     * notification.
     */
    private void updateNotifications(boolean silent) {
        Logger.d(TAG, "updateNotifications");
        Notification.Category categories[] = Notification.Category.values();
        for (Notification.Category category : categories) {
            updateNotifications(category, silent);
        }
    }

    /**
     * Rebuilds one category's notification from the database, or cancels it when nothing is
     * stored. The last row of the query supplies the title, text and tap target. A stored title is
     * used when non-empty; otherwise an amount below 2 gives the single-sender text and a larger
     * amount the bundled count text. An inbox style is built only when there is more than one row.
     */
    private void updateNotifications(Notification.Category category, boolean silent) {
        Logger.d(TAG, "updateNotifications: " + category);
        List<Notification> notifications = fetchNotifications(category, null);
        int size = notifications.size();
        if (size == 0) {
            notificationManager.cancel(category.ordinal());
        } else {
            NotificationCompat.Builder builder = getNotificationBuilder(category, silent);
            NotificationCompat.InboxStyle inboxStyle = null;
            if (size > 1) {
                inboxStyle = new NotificationCompat.InboxStyle();
            }
            Notification notification = notifications.get(size - 1);
            if (notification.getTitle() != null && !notification.getTitle().isEmpty()) {
                builder.setContentTitle(notification.getTitle());
            } else {
                builder.setContentTitle((notification.getAmount() < 2)
                        ? getMessageText(notification.getType(), getSenderName(notification))
                        : getBundledMessageText(notification.getType(), notification.getAmount()));
            }
            if (notification.getText() != null) {
                builder.setContentText(notification.getText());
            }
            boolean isGrouped = size > 1;
            // A grouped notification taps through to a list view, while a single one opens the
            // sender's own page; see getIntent.
            builder.setContentIntent(getNotificationActivityIntent(notification, notification.getSender(), isGrouped));
            builder.setNumber(size);

            // Walks back from the newest row and stops after at most MAX_NOTIFICATIONS_IN_CATEGORY
            // lines. With 10 rows i runs 9 down to 4, which is six lines; with 3 rows it runs 2
            // down to 0.
            for (int i = size - 1; i >= 0 && i >= size - Math.min(MAX_NOTIFICATIONS_IN_CATEGORY, size); i--) {
                notification = notifications.get(i);
                if (inboxStyle != null) {
                    // The header and summary are set again on every pass, but they do not change,
                    // so the last call wins with the same values.
                    inboxStyle.setBigContentTitle(getSumMessageText(notification.getCategory(), size));
                    String senderName = getSenderName(notification);
                    if (notification.getCategory() == Notification.Category.CHAT && !TextUtils
                            .isEmpty(notification.getText()) && !isServiceChatMessage(notification.getChatType())) {

                        // Name and text are escaped before being wrapped in markup, so HTML in
                        // them shows as literal characters.
                        inboxStyle.addLine(Html .fromHtml("<b>" + Html.escapeHtml(senderName) + "</b> " + Html .escapeHtml(notification.getText())));
                    } else {
                        // Non-chat rows, service chat rows and chat rows with empty text all fall
                        // back to the per-type template filled with the sender name.
                        inboxStyle.addLine(Html
                                .fromHtml(getMessageText(notification.getType(), senderName)));
                    }
                    inboxStyle.setSummaryText(getString(R.string.notification_sum_total));
                    builder.setStyle(inboxStyle);
                }
            }
            trackBigQueryEvent(BigdataEventType.NOTIFICATION_RECEIVED, category.name());
            // Posting with the category ordinal as id replaces the category's previous
            // notification instead of adding a new one.
            notificationManager.notify(category.ordinal(), builder.build());
        }
    }

    private NotificationCompat.Builder getNotificationBuilder(Notification.Category category, boolean silent) {

        NotificationCompat.Builder builder;

        builder = new NotificationCompat.Builder(this, getNotificationChannel());

        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setPriority(category.getPriority());
        builder.setAutoCancel(true);
        builder.setColor(getResources().getColor(R.color.highlight_color));

        // Silent builds leave out sound, vibration and lights, so redraws after a remove or
        // refresh do not alert the user again.
        if (!silent) {
            builder.setDefaults(
                    android.app.Notification.DEFAULT_LIGHTS | android.app.Notification.DEFAULT_VIBRATE | android.app.Notification.DEFAULT_SOUND);
        }
        // Swiping the notification away starts a category-wide REMOVE, which deletes the stored
        // rows so they are not shown again at the next redraw. The category ordinal as request
        // code keeps each category's delete intent separate, and FLAG_UPDATE_CURRENT refreshes its
        // extras.
        builder.setDeleteIntent(PendingIntent
                .getService(this, category.ordinal(), getRemoveNotificationsByCategoryIntent(this, category),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        return builder;
    }

    /**
     * Channel id and name come from the app name; the channel has low importance and a lock-screen
     * visibility of private.
     */
    private String getNotificationChannel() {
        final String channelId = getString(R.string.app_name) + "_identifier";
        return Notifications.createNotificationChannel(this,
                new NotificationSettings.Builder(channelId).withChannelName(getString(R.string.app_name))
                        .withChannelDescription(getString(R.string.app_name) + " notifications")
                        .withChannelImportance(NotificationManager.IMPORTANCE_LOW)
                        .withChannelLockScreenVisibility(NotificationCompat.VISIBILITY_PRIVATE).build()
        );
    }

    private PendingIntent getNotificationActivityIntent(Notification notification, String sender, boolean isGrouped) {
        // Request code is the category ordinal, so every category keeps its own tap target.
        return PendingIntent.getActivity(this, notification.getCategory().ordinal(), getIntent(notification, sender, isGrouped),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Notifications with generic parameters take their target from that JSON. Other notifications
     * map their type to a path under the landing page. A type with no case maps to an empty path,
     * so it just opens the landing page.
     */
    private Intent getIntent(Notification notification, String sender, boolean isGrouped) {
        Intent i;
        String path;
        if (notification.withGenericParams()) {
            i = processGenericNotificationActions(notification);
        } else {
            switch (notification.getType()) {
                case CHAT_MESSAGE:
                case CHAT_REQUEST:
                    // chat notifications open the conversation like photo requests
                case PHOTO_REQUESTED:
                    path = isGrouped ? "/mobileindex.html#/messaging/conversations" :
                            String.format("/mobileindex.html#/messaging/conversation/%s", sender);
                    break;
                case PHOTO_RELEASED:
                case PHOTO_UPLOADED:
                    path = isGrouped ? "/mobileindex.html#/messaging/conversations" :
                            String.format("/mobileindex.html#/profile/%s", sender);
                    break;
                case MATCH:
                case EMAIL_CONFIRMATION:
                    path = "/mobileindex.html#/contacts/matches";
                    break;
                case VISIT:
                    path = "/mobileindex.html#/contacts/visitors";
                    break;
                case LIKE:
                case FAVORITE:
                    // The profile or conversation target is only used when the own account exists
                    // and reports isPpm; otherwise likes and favourites open the likes list and
                    // QOD opens the payment page.
                    path = userService.getOwnAccount() != null && userService.getOwnAccount().isPpm() ?
                            String.format("/mobileindex.html#/profile/%s", sender) :
                            "/mobileindex.html#/contacts/likesme";
                    break;
                case QOD:
                    path = userService.getOwnAccount() != null && userService.getOwnAccount().isPpm() ?
                            String.format("/mobileindex.html#/messaging/conversation/%s", sender) :
                            "/mobilepayment.html?from=MobileMailbox#/payment/pp1";
                    break;
                default:
                    path = "";
                    break;
            }
            i = Intents.getNotificationIntent(this, InternalPrefs.getLandingPage() + path, notification.getType().getCategory());
        }
        return i;
    }

    /**
     * Parses the JSON with Gson. A null result opens the landing page. A URL action appends its
     * action value to the landing page, and any other action opens the landing page itself.
     */
    private Intent processGenericNotificationActions(Notification notification) {
        String genericParameters = notification.getGenericParameters();
        Gson gson = new Gson();
        GenericNotificationParameters parameters = gson.fromJson(genericParameters, GenericNotificationParameters.class);
        if (parameters == null) {
            return Intents.getNotificationIntent(this, InternalPrefs.getLandingPage(), notification.getType().getCategory());
        } else {
            if (parameters.getAction().equals(GenericNotificationAction.URL)) {
                return Intents.getNotificationIntent(this, InternalPrefs.getLandingPage() + parameters.getActionValue(), notification.getType().getCategory());
            } else {
                return Intents.getNotificationIntent(this, InternalPrefs.getLandingPage(), notification.getType().getCategory());
            }
        }
    }

    /**
     * Looks up the string resource named after the type, for example "notification_text_LIKE" for
     * LIKE, and formats it with the sender name. A missing resource, where the id is 0, or a
     * failed format returns null.
     */
    private String getMessageText(Notification.Type type, String senderName) {
        String stringName = "notification_text_" + type.name();
        String packageName = getPackageName();
        String result = null;

        int id = getResources().getIdentifier(stringName, "string", packageName);
        if (id != 0) {
            try {
                result = String.format(getString(id), senderName);
            } catch (Exception e) {
                Logger.e(TAG, "", e);
            }
        }

        return result;
    }

    private String getSenderName(Notification notification) {
        // Service chat types always show the customer-service name, whatever sender the row holds.
        if (isServiceChatMessage(notification.getChatType())) {
            return getString(R.string.notification_customer_service);
        } else {
            return notification.getSenderName();
        }
    }

    private static boolean isServiceChatMessage(Notification.ChatMessageType chatType) {
        return SERVICE_CHAT_MESSAGE_TYPES.contains(chatType);
    }

    /**
     * Same lookup scheme as getMessageText with the prefix "notification_sum_" plus the category
     * name, formatted with the row count. It returns null when the resource is absent.
     */
    private String getSumMessageText(Notification.Category category, int size) {
        String stringName = "notification_sum_" + category.name();
        String packageName = getPackageName();
        String result = null;

        int id = getResources().getIdentifier(stringName, "string", packageName);
        if (id != 0) {
            try {
                result = String.format(getString(id), size);
            } catch (Exception e) {
                Logger.e(TAG, "", e);
            }
        }

        return result;
    }

    /**
     * Uses the prefix "notification_bundled_" plus the type name, formatted with the
     * notification's amount; it returns null when the resource is absent or formatting fails.
     */
    private String getBundledMessageText(Notification.Type type, int size) {
        String stringName = "notification_bundled_" + type.name();
        String packageName = getPackageName();
        String result = null;

        int id = getResources().getIdentifier(stringName, "string", packageName);
        if (id != 0) {
            try {
                result = String.format(getString(id), size);
            } catch (Exception e) {
                Logger.e(TAG, "", e);
            }
        }

        return result;
    }


    @Override protected void onHandleIntent(Intent intent) {
        Logger.d(TAG, "onHandleIntent: " + Intents.dumpIntent(intent));
        if (intent != null) {
            final String action = intent.getAction();
            switch (action) {
                case ACTION_ADD:
                    final Notification notification = intent.getParcelableExtra(EXTRA_NOTIFICATION);
                    handleActionAdd(notification);
                    break;
                case ACTION_REMOVE:
                    final Notification.Category category = (Notification.Category) intent
                            .getSerializableExtra(EXTRA_CATEGORY);
                    final String sender = intent.getStringExtra(EXTRA_SENDER);
                    handleActionRemove(category, sender);
                    break;
                case ACTION_REFRESH:
                    // Refresh is silent unless the intent explicitly asks otherwise.
                    final boolean silent = intent.getBooleanExtra(EXTRA_SILENT, true);
                    updateNotifications(silent);
                    break;
            }
        }
    }

    /**
     * Non-notifiable or null notifications are dropped without being saved. The sender's display
     * name is resolved now and stored on the row, with "?" when the account cannot be found. Chat
     * text is blanked for non-premium users before saving, so the stored row and every later
     * redraw never show the body. The category is then redrawn with sound.
     */
    private void handleActionAdd(final Notification notification) {

        if (notification != null && isNotifiable(notification)) {
            if (notification.getSender() != null) {
                PartnerAccount senderAccount = getSender(notification.getSender());
                notification.setSenderName(senderAccount == null ? "?" : senderAccount.getContactNameOrId());
            }
            if (((notification.getType() == Notification.Type.CHAT_MESSAGE || notification.getType() == Notification.Type.CHAT_REQUEST)
                    && UserService.isNonPremium())) {
                notification.setText("");
            }
            Logger.d(TAG, "saving notification: " + notification);
            notification.save();
            Logger.d(TAG, "notification saved");
            updateNotifications(notification.getCategory(), false);
        }
    }

    /**
     * With a category, only matching rows are deleted, narrowed by sender when one is given, and
     * that category is redrawn. Without one, the whole table is dropped and every category is
     * redrawn; with no rows left, each one is cancelled.
     */
    private void handleActionRemove(final Notification.Category category, final String sender) {
        if (category != null) {
            List<Notification> notifications = fetchNotifications(category, sender);
            InterdateDatabase.deleteModelList(notifications);
            updateNotifications(category, true);
        } else {
            InterdateDatabase.deleteTable(Notification.class);
            updateNotifications(true);
        }
    }

    /**
     * Builds "(type = A OR type = B ...) AND sender = x" over the types of the category. The OR
     * chain is wrapped in an outer group so the sender condition applies to the whole chain and
     * not only to its last type. If the category has no types and sender is null, there is no
     * where clause and every stored notification is returned.
     */
    private List<Notification> fetchNotifications(Notification.Category category, String sender) {
        Log.d(TAG, "fetchNotifications: " + category + ", " + sender);
        From<Notification> selectNotifications = new Select().from(Notification.class);
        OperatorGroup c = null;
        for (Notification.Type type : Notification.typesByCategory(category)) {
            if (c == null) {
                c = OperatorGroup.clause().and(Operator.op(Notification_Table.type.getNameAlias()).eq(type));
            } else {
                c.or(Operator.op(Notification_Table.type.getNameAlias()).eq(type));
            }
        }
        if (c != null) {
            c = OperatorGroup.clause().and(c);
        }
        if (sender != null) {
            if (c == null) {
                c = OperatorGroup.clause().and(Operator.op(Notification_Table.sender.getNameAlias()).eq(sender));
            } else {
                c.and(Operator.op(Notification_Table.sender.getNameAlias()).eq(sender));
            }
        }
        return (c != null) ? selectNotifications.where(c).queryList() : selectNotifications.queryList();
    }

    /**
     * Lookup failures are logged and turned into null, so a missing account never stops the
     * notification from being saved.
     */
    private PartnerAccount getSender(String senderId) {
        try {
            PartnerAccount account = userService.getPartnerAccount(senderId);
            Logger.d(TAG, "sender: " + account);
            if (account != null) {
                return account;
            }
        } catch (Exception e) {
            Logger.e(TAG, "failed to retrieve sender account", e);
        }
        return null;
    }

    /**
     * Tracking errors are logged and swallowed so that posting the notification still goes ahead.
     */
    private void trackBigQueryEvent(BigdataEventType eventType, String category) {
        try {
            bigQueryService.fireNotificationEvent(eventType, category);
        } catch (Exception e) {
            Logger.e(TAG, "failed to track notification reveived in BigQuery", e);
        }
    }
}
