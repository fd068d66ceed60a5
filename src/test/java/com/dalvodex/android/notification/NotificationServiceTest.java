/*
 * Drives notifications end to end: each push goes through PushService.onMessageReceived, and
 * running the started services lets NotificationService store rows and post system notifications.
 * Results are read from two places: the shown notification per category, looked up by the category
 * ordinal, and the stored rows. Several things remove rows and notifications: page loads reported
 * by WebActivity's WebViewClient, a notification's delete intent, and logout. setUp fixes the
 * landing page, so every expected tap target is built from LANDING and PAGE. Login has to come
 * first, because without it nothing is stored.
 */
package com.dalvodex.android.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.webkit.WebView;

import com.dalvodex.android.AppTestBase;
import com.dalvodex.android.R;
import com.dalvodex.android.push.PushService;
import com.dalvodex.android.utils.InternalPrefs;
import com.dalvodex.android.web.WebActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class NotificationServiceTest extends AppTestBase {

    /**
     * Landing page set in setUp; tap targets and the payment page are built from it.
     */
    private static final String LANDING = "https://at.dalvodex.example";
    /**
     * Prefix of every in-app target, so a conversation target reads PAGE +
     * "messaging/conversation/" + sender.
     */
    private static final String PAGE = LANDING + "/mobileindex.html#/";

    @Before
    public void setUp() throws Exception {
        // The landing page is set before any push, so targets built from it match PAGE, and
        // services already queued are run before the test's own actions.
        InternalPrefs.setLandingPage(LANDING);
        runStartedServices();
    }

    @Test
    public void pushMessageShowsOneNotificationThatOpensTheConversation() throws Exception {
        loginAs("anna@dalvodex.example", "anna-secret");
        chat("p2001", "Hallo");

        // A single push yields one system notification, and its title uses the sender name that
        // the stored row also holds.
        assertEquals(1, manager().size());
        android.app.Notification shown = shown(Notification.Category.CHAT);
        assertEquals("Neue Nachricht von Monika", title(shown));
        assertEquals("Hallo", shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        // Tapping opens WebActivity at the sender's conversation, marked as coming from a
        // notification and carrying the category name.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(PAGE + "messaging/conversation/p2001", tap.getStringExtra("HOSTNAME"));
        assertTrue(tap.getBooleanExtra("FROM_NOTIFICATION", false));
        assertEquals("CHAT", tap.getStringExtra("NOTIFICATION_CATEGORY"));
        // rows() prints each stored notification as sender, sender name and text.
        assertEquals("[p2001 Monika Hallo]", rows());
    }

    @Test
    public void severalOfACategoryGiveTheGroupedNotification() throws Exception {
        loginAs("anna@dalvodex.example", "anna-secret");
        chat("p2001", "Hallo");
        // A chat request from a second sender falls in the same CHAT category, so there is still
        // one notification, now with number 2.
        push("CHAT_REQUEST", "p2002", "CHAT_MESSAGE_TYPE", "PLAIN", "text", "<b>Hi</b>");

        assertEquals(1, manager().size());
        android.app.Notification shown = shown(Notification.Category.CHAT);
        assertEquals(2, shown.number);
        // The title follows the newest notification, while the expanded title states the total
        // count.
        assertEquals("Werner möchte mit dir chatten", title(shown));
        assertEquals("2 neue Nachrichten", shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE_BIG).toString());
        assertEquals(app.getString(R.string.notification_sum_total),
                shown.extras.getCharSequence(android.app.Notification.EXTRA_SUMMARY_TEXT).toString());
        // Lines run newest first, and the text keeps its markup literally instead of rendering it.
        CharSequence[] lines = shown.extras.getCharSequenceArray(android.app.Notification.EXTRA_TEXT_LINES);
        assertArrayEquals(new String[]{"Werner <b>Hi</b>", "Monika Hallo"},
                new String[]{lines[0].toString(), lines[1].toString()});
        // Only the sender-name prefix of a line is bold, through one StyleSpan covering exactly
        // that name.
        Spanned line = (Spanned) lines[0];
        StyleSpan[] bold = line.getSpans(0, line.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("Werner", line.subSequence(line.getSpanStart(bold[0]), line.getSpanEnd(bold[0])).toString());
        // With chats from two senders, the tap target widens from one conversation to the
        // conversations list.
        assertEquals(PAGE + "messaging/conversations", target(Notification.Category.CHAT));
    }

    @Test
    public void visitingTheConversationOrItsListClearsTheNotifications() throws Exception {
        loginAs("anna@dalvodex.example", "anna-secret");
        chat("p2001", "Hallo");
        chat("p2002", "Servus");
        push("VISIT", "p2001");
        push("MATCH", "p2002");
        // The WebView's client reports finished page loads, and that is how visiting pages clears
        // notifications here.
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView view = web.findViewById(R.id.activity_web_webview);

        // Finishing the matches page drops the MATCH row and its notification, but keeps the chat
        // rows and the visit row.
        shadowOf(view).getWebViewClient().onPageFinished(view, PAGE + "contacts/matches");
        runStartedServices();
        assertEquals("[p2001 Monika Hallo, p2002 Werner Servus, p2001 Monika null]", rows());
        assertNull(shown(Notification.Category.MATCH));

        // Opening one conversation deletes only that sender's chat row, not the visit row from the
        // same sender; the CHAT notification drops to 1 and now targets the remaining
        // conversation.
        shadowOf(view).getWebViewClient().onPageFinished(view, PAGE + "messaging/conversation/p2001");
        runStartedServices();
        assertEquals("[p2002 Werner Servus, p2001 Monika null]", rows());
        assertEquals(1, shown(Notification.Category.CHAT).number);
        assertEquals(PAGE + "messaging/conversation/p2002", target(Notification.Category.CHAT));

        // The conversations list clears every remaining chat row and the CHAT notification, while
        // VISIT stays shown.
        shadowOf(view).getWebViewClient().onPageFinished(view, PAGE + "messaging/conversations");
        runStartedServices();
        assertEquals("[p2001 Monika null]", rows());
        assertNull(shown(Notification.Category.CHAT));
        assertNotNull(shown(Notification.Category.VISIT));
    }

    @Test
    public void dismissingClearsItsCategoryAndLogoutClearsAll() throws Exception {
        loginAs("anna@dalvodex.example", "anna-secret");
        chat("p2001", "Hallo");
        push("LIKE", "p2002");
        assertEquals(PAGE + "messaging/conversation/p2001", target(Notification.Category.CHAT));
        assertEquals(PAGE + "profile/p2002", target(Notification.Category.COMPLIMENT));
        android.app.Notification chat = shown(Notification.Category.CHAT);
        // The delete intent runs when the notification is dismissed; it carries ACTION_REMOVE and
        // the category as a serializable extra.
        Intent delete = shadowOf(chat.deleteIntent).getSavedIntent();
        assertEquals(NotificationService.ACTION_REMOVE, delete.getAction());
        assertEquals(Notification.Category.CHAT, delete.getSerializableExtra(NotificationService.EXTRA_CATEGORY));

        // Sending it and running the started service removes only the CHAT row and notification;
        // the compliment from LIKE stays.
        chat.deleteIntent.send();
        runStartedServices();
        assertEquals("[p2002 Werner null]", rows());
        assertNull(shown(Notification.Category.CHAT));
        assertNotNull(shown(Notification.Category.COMPLIMENT));

        // Logout empties the table and cancels every shown notification.
        app.onLogout(false);
        runStartedServices();
        assertEquals("[]", rows());
        assertEquals(0, manager().size());
    }

    @Test
    public void titleAndTargetFollowTypeSenderAndParameters() throws Exception {
        loginAs("anna@dalvodex.example", "anna-secret");
        // A CUSTOMER_SERVICE chat names the customer service as sender instead of a profile.
        push("CHAT_MESSAGE", "p2001", "CHAT_MESSAGE_TYPE", "CUSTOMER_SERVICE", "text", "Willkommen");
        assertEquals("Neue Nachricht von Kundenservice", title(shown(Notification.Category.CHAT)));
        // An unknown sender shows "?" in the title, while the target still uses the sender id.
        push("LIKE", "p9999");
        assertEquals("? gefällt dein Profil", title(shown(Notification.Category.COMPLIMENT)));
        assertEquals(PAGE + "profile/p9999", target(Notification.Category.COMPLIMENT));
        // The amount parameter goes into the visit title, and the target is the visitors list, not
        // a profile.
        push("VISIT", "p2001", "amount", "3");
        assertEquals("3 neue Profilbesuche", title(shown(Notification.Category.VISIT)));
        assertEquals(PAGE + "contacts/visitors", target(Notification.Category.VISIT));
        // A title parameter replaces the built title, and genericParams with action URL sets the
        // target: the landing page plus "/mobileindex.html#/x" equals PAGE + "x".
        push("MATCH", "p2001", "title", "Neues Match!",
                "genericParams", "{\"action\":\"URL\",\"actionValue\":\"/mobileindex.html#/x\"}");
        assertEquals("Neues Match!", title(shown(Notification.Category.MATCH)));
        assertEquals(PAGE + "x", target(Notification.Category.MATCH));
        // For a premium account, QOD opens the sender's conversation.
        push("QOD", "p2002");
        assertEquals(PAGE + "messaging/conversation/p2002", target(Notification.Category.QOD));
    }

    @Test
    public void nonPremiumUserGetsChatTextBlankedAndTheListPages() throws Exception {
        // For this non-premium account, the chat text is stored and shown blank, LIKE targets the
        // likes list, and QOD targets the payment page.
        loginAs("clara@dalvodex.example", "clara-secret");
        chat("p2001", "Hallo");
        assertEquals("[p2001 Monika ]", rows());
        assertEquals("", shown(Notification.Category.CHAT).extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        push("LIKE", "p2002");
        assertEquals(PAGE + "contacts/likesme", target(Notification.Category.COMPLIMENT));
        push("QOD", "p2002");
        assertEquals(LANDING + "/mobilepayment.html?from=MobileMailbox#/payment/pp1", target(Notification.Category.QOD));
    }

    @Test
    public void backgroundStartOnAndroid8To11EntersTheForeground() {
        // Throws from startService the way the platform does for background apps, which forces the
        // service start into its fallback path.
        Context background = new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service: app is in background");
            }
        };
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to R (Android 11) and restored in finally, so other tests see the real
        // value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            NotificationService.removeNotifications(background);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        // The fallback started exactly one service through the app; started, the service shows a
        // foreground notification and then stops itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertNull(shadowOf(app).getNextStartedService());
        NotificationService service = Robolectric.buildService(NotificationService.class, started)
                .create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        await(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void nothingIsStoredWhileLoggedOut() throws Exception {
        // Logged out, neither a push nor a direct addNotification call stores a row or shows a
        // notification.
        chat("p2001", "Hallo");
        Notification like = new Notification(Notification.Type.LIKE);
        like.setSender("p2001");
        NotificationService.addNotification(app, like);
        runStartedServices();

        assertEquals("[]", rows());
        assertEquals(0, manager().size());
    }

    @Test
    public void notifiableByTypeAndChatTypeOnlyWhileLoggedIn() throws Exception {
        loginAs("anna@dalvodex.example", "anna-secret");
        // EnumSet.range follows declaration order, so any type declared between LIKE and
        // EMAIL_CONFIRMATION is expected to be notifiable.
        EnumSet<Notification.Type> shownTypes = EnumSet.range(Notification.Type.LIKE, Notification.Type.EMAIL_CONFIRMATION);
        for (Notification.Type type : Notification.Type.values()) {
            // The type name is the assertion message, so a failure names the offending type.
            assertEquals(type.name(), shownTypes.contains(type), notifiable(type, null));
        }
        // CHAT_MESSAGE and CHAT_REQUEST are checked against this same set of allowed chat types.
        EnumSet<Notification.ChatMessageType> shownChats = EnumSet.of(Notification.ChatMessageType.PLAIN,
                Notification.ChatMessageType.UPLOAD_REQUEST, Notification.ChatMessageType.CUSTOMER_SERVICE,
                Notification.ChatMessageType.PICTURE_APPROVED, Notification.ChatMessageType.PICTURE_REJECTED,
                Notification.ChatMessageType.WELLCOME_MESSAGE_ON_BEHALF);
        for (Notification.ChatMessageType chatType : Notification.ChatMessageType.values()) {
            assertEquals(chatType.name(), shownChats.contains(chatType), notifiable(Notification.Type.CHAT_MESSAGE, chatType));
            assertEquals(chatType.name(), shownChats.contains(chatType), notifiable(Notification.Type.CHAT_REQUEST, chatType));
        }

        // After logout, types that were notifiable before no longer are.
        app.onLogout(false);
        assertFalse(notifiable(Notification.Type.LIKE, null));
        assertFalse(notifiable(Notification.Type.CHAT_MESSAGE, Notification.ChatMessageType.PLAIN));
    }

    @Test
    public void fromBundleRejectsPayloadsWithoutAKnownType() {
        // A null map, a map without a type and a map with an unknown type all give null and are
        // not treated as notification bundles.
        assertNull(Notification.fromBundle(null));
        for (Map<String, String> bad : List.of(Map.of("sender", "p2001"), Map.of("type", "POKE"))) {
            assertNull(bad.toString(), Notification.fromBundle(bad));
            assertFalse(bad.toString(), Notification.isNotificationBundle(bad));
        }

        // An unknown chat type still yields the notification, with a null chat type; amount
        // defaults to 1 and is parsed when present, so "4" gives 4.
        Notification odd = Notification.fromBundle(Map.of("type", "CHAT_MESSAGE", "CHAT_MESSAGE_TYPE", "SHOUT"));
        assertEquals(Notification.Type.CHAT_MESSAGE, odd.getType());
        assertNull(odd.getChatType());
        assertEquals(1, odd.getAmount());
        assertEquals(4, Notification.fromBundle(Map.of("type", "VISIT", "amount", "4")).getAmount());
    }

    /**
     * Builds a bare notification, so isNotifiable is judged only on type, chat type and login
     * state.
     */
    private boolean notifiable(Notification.Type type, Notification.ChatMessageType chatType) {
        Notification notification = new Notification(type);
        notification.setChatType(chatType);
        return NotificationService.isNotifiable(notification);
    }

    private void chat(String sender, String text) throws Exception {
        push("CHAT_MESSAGE", sender, "CHAT_MESSAGE_TYPE", "PLAIN", "text", text);
    }

    /**
     * The extra arguments are read as key-value pairs, two at a time, so they must come in pairs
     * or more[i + 1] goes out of bounds.
     */
    private void push(String type, String sender, String... more) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("sender", sender);
        for (int i = 0; i < more.length; i += 2) {
            data.put(more[i], more[i + 1]);
        }
        // A fresh PushService gets the data as a Firebase message; the started services then run,
        // so NotificationService has finished before any assertion.
        Robolectric.buildService(PushService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("fcm").setData(data).build());
        runStartedServices();
    }

    private ShadowNotificationManager manager() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Notification ids are the category ordinals, so this returns that category's single
     * notification, or null when none is shown.
     */
    private android.app.Notification shown(Notification.Category category) {
        return manager().getNotification(category.ordinal());
    }

    /**
     * Reads the tap target from the HOSTNAME extra of the shown notification's content intent.
     */
    private String target(Notification.Category category) {
        return shadowOf(shown(category).contentIntent).getSavedIntent().getStringExtra("HOSTNAME");
    }

    private static String title(android.app.Notification notification) {
        Bundle extras = notification.extras;
        return extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString();
    }

    /**
     * Reads rows straight from the table in query order; a missing name or text prints as "null"
     * and a blanked text as empty.
     */
    private static String rows() {
        return SQLite.select().from(Notification.class).queryList().stream()
                .map(n -> n.getSender() + " " + n.getSenderName() + " " + n.getText())
                .collect(Collectors.toList()).toString();
    }
}
