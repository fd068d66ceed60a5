/*
 * Exercises PurchaseActivity together with the BillingClientLifecycle singleton: the catalogue
 * loaded from the server, purchases handed over through onPurchasesUpdated, their verification at
 * /api/v1/inapp/verify, and the payment events posted to EVENTS. open builds the screen and waits
 * for a new productDetails value and an adapter on the list; storeHandsOver plays the store
 * reporting one purchase with an OK result. Outcomes are read from the next started activity, the
 * latest alert dialog, the account status and the server's purchase records. closeScreen tears
 * down the controller after each test.
 */
package com.dalvodex.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dalvodex.android.AppTestBase;
import com.dalvodex.android.R;
import com.dalvodex.android.billing.BillingClientLifecycle;
import com.dalvodex.android.model.payment.SubscriptionStatus;
import com.dalvodex.android.services.UserService;
import com.dalvodex.android.web.WebActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

public class PurchaseActivityTest extends AppTestBase {

    private static final String CLARA = "clara@dalvodex.example";
    /**
     * Payment outcomes are posted here with a type and parameters, including payment_return_code.
     */
    private static final String EVENTS = "/api/v1/events/owner";

    private ActivityController<PurchaseActivity> controller;
    private BillingClientLifecycle billing;

    @After
    public void closeScreen() {
        // controller stays null when a test never opens the screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the screen and waits for this start's product list (the billing LiveData outlives tests). */
    private PurchaseActivity open() {
        billing = BillingClientLifecycle.getInstance(app);
        Object before = billing.productDetails.getValue();
        controller = Robolectric.buildActivity(PurchaseActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.purchase_listview);
        // != compares identity, so any newly set value counts, even one equal in content to the
        // old one.
        await(() -> billing.productDetails.getValue() != before && list.getAdapter() != null);
        return controller.get();
    }

    private void storeHandsOver(Purchase purchase) {
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(purchase));
    }

    private static Purchase purchase(String json) throws Exception {
        // The signature is derived from the JSON's hash, and verification receives it as
        // transaction_id.
        return new Purchase(json, "signature-of-" + json.hashCode());
    }

    /**
     * Formats a row as name, invoice text, price, monthly price and whether the bestseller badge
     * is visible.
     */
    private static String row(View row) {
        return text(row, R.id.productName) + " | " + text(row, R.id.invoice) + " | " + text(row, R.id.price)
                + " | " + text(row, R.id.priceUnit) + " | " + (row.findViewById(R.id.bestseller).getVisibility() == View.VISIBLE);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void memberSeesCatalogueProductsAndATapEndsUnpaidWithTheFailureReported() throws Exception {
        loginAs(CLARA, "clara-secret");
        PurchaseActivity screen = open();

        ListView list = screen.findViewById(R.id.purchase_listview);
        assertEquals(1, api.requests("/api/v1/inapp/products"));
        assertEquals(3, list.getChildCount());
        // The monthly price is the total divided by months: 74.99 / 3 = 24.996 is shown as 25,00
        // and 119.99 / 6 = 19.998 as 20,00; only the three-month row has the badge.
        assertEquals("1 Monat | Abrechnung monatlich | 29,99 EUR | 29,99 EUR / Monat | false", row(list.getChildAt(0)));
        assertEquals("3 Monate | Abrechnung alle 3 Monate | 74,99 EUR | 25,00 EUR / Monat | true", row(list.getChildAt(1)));
        assertEquals("6 Monate | Abrechnung alle 6 Monate | 119,99 EUR | 20,00 EUR / Monat | false", row(list.getChildAt(2)));
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += list.getChildAt(i).getHeight();
        }
        // The list is sized to its content: three row heights plus the two dividers between them
        // equal its height.
        assertEquals(rows + 2 * list.getDividerHeight(), list.getHeight());

        // Here the tap ends with USER_CANCELED from the store, reported as PAYMENT_IN_APP_FAILED
        // with code -4 plus the store code; nothing is stored and the status stays MEMBER.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        await(() -> api.lastBody(EVENTS) != null);

        JsonObject event = api.lastBody(EVENTS);
        assertEquals("PAYMENT_IN_APP_FAILED", event.get("type").getAsString());
        JsonObject parameters = event.getAsJsonObject("parameters");
        assertEquals("premium_3_months", parameters.get("payment_selected_product_name").getAsString());
        assertEquals("-4, Failed on google side with error: " + BillingClient.BillingResponseCode.USER_CANCELED,
                parameters.get("payment_return_code").getAsString());
        assertTrue(api.purchases().isEmpty());
        assertEquals("MEMBER", api.account(CLARA).get("status").getAsString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void paidPurchaseIsVerifiedOnceAndAnotherUserWithItGetsTheAccountUsedError() throws Exception {
        loginAs(CLARA, "clara-secret");
        PurchaseActivity screen = open();
        // purchaseState 0 with a purchaseToken; the server keys the purchase by that token.
        Purchase paid = purchase("{\"productId\":\"premium_1_month\",\"purchaseToken\":\"token-1\",\"purchaseState\":0}");

        storeHandsOver(paid);
        // Success opens CongratulationActivity, once the server has verified the purchase and the
        // account has become PREMIUM.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CongratulationActivity.class.getName(), next.getComponent().getClassName());
        JsonObject request = api.lastBody("/api/v1/inapp/verify");
        assertEquals(paid.getOriginalJson(), request.get("receipt_data").getAsString());
        assertEquals(paid.getSignature(), request.get("transaction_id").getAsString());
        // 29.99 is the one-month price from the catalogue, sent with the currency EUR.
        assertEquals(29.99f, request.get("initial_price").getAsFloat(), 0f);
        assertEquals("EUR", request.get("currency").getAsString());
        assertEquals("u1003", api.purchases().get("token-1").get("userId").getAsString());
        assertEquals("PREMIUM", api.account(CLARA).get("status").getAsString());
        assertTrue(UserService.isPremium());

        // The first screen is destroyed before the user switch, so only the new screen reacts to
        // the second hand-over.
        controller.pause().stop().destroy();
        loginAs("anna@dalvodex.example", "anna-secret");
        open();
        storeHandsOver(paid);
        // Another account presenting the same token gets the account-used dialog with code -3, and
        // the purchase stays with the first user id.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals(app.getString(R.string.purchaseError_messageAccountUsed), dialogMessage());
        assertEquals("-3", api.lastBody(EVENTS).getAsJsonObject("parameters").get("payment_return_code").getAsString());
        assertEquals("u1003", api.purchases().get("token-1").get("userId").getAsString());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void unverifiedPurchaseShowsVerificationFailedAndRetrySendsItAgain() throws Exception {
        loginAs(CLARA, "clara-secret");
        open();

        // Without a purchaseToken, verification fails: code -1 and the verification-failed dialog.
        storeHandsOver(purchase("{\"productId\":\"premium_1_month\",\"purchaseState\":0}"));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals(app.getString(R.string.purchaseError_messageVerificationFailed), dialogMessage());
        assertEquals("-1", api.lastBody(EVENTS).getAsJsonObject("parameters").get("payment_return_code").getAsString());
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button retries; a new dialog appears after the second verify call, which
        // fails again, so the status stays MEMBER.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        assertEquals(2, api.requests("/api/v1/inapp/verify"));
        assertEquals("MEMBER", api.account(CLARA).get("status").getAsString());
    }

    @Test
    public void purchaseInNeitherPaidNorPendingStateIsNotVerified() throws Exception {
        loginAs(CLARA, "clara-secret");
        open();

        // purchaseState 2 never reaches verify; the event reports -4 with store code 0, and the
        // verification-failed dialog is shown.
        storeHandsOver(purchase("{\"productId\":\"premium_1_month\",\"purchaseToken\":\"token-2\",\"purchaseState\":2}"));
        await(() -> api.lastBody(EVENTS) != null);

        assertEquals(app.getString(R.string.purchaseError_messageVerificationFailed), dialogMessage());
        assertEquals("-4, Failed on google side with error: 0",
                api.lastBody(EVENTS).getAsJsonObject("parameters").get("payment_return_code").getAsString());
        assertEquals(0, api.requests("/api/v1/inapp/verify"));
    }

    @Test
    public void pendingAccountSeesTheExpirationNoticeAndNoClose() throws Exception {
        loginAs("dieter@dalvodex.example", "dieter-secret");
        PurchaseActivity screen = open();
        View notice = screen.findViewById(R.id.expiration_layout);
        // The notice appears only after the account answer arrives, so the test waits for it to
        // become visible.
        await(() -> notice.getVisibility() == View.VISIBLE);

        // For this account the close button is hidden, and the notice text includes a contact
        // address.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.purchase_close_btn).getVisibility());
        assertTrue(screen.expirationTextView.getText().toString().contains("contact@mail.example"));
    }

    @Test
    public void memberClosesToTheWebView() throws Exception {
        loginAs(CLARA, "clara-secret");
        PurchaseActivity screen = open();
        // The click happens only after the second loadAccount request has reached the server.
        await(() -> api.requests("/api/v1/user/loadAccount") == 2);

        screen.findViewById(R.id.purchase_close_btn).performClick();

        assertEquals(WebActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void subscriptionStatusIsCancelledWithoutAnAnswerAndUnknownWithoutTheServer() {
        // The activity is created without a lifecycle; injection alone gives it purchaseService.
        PurchaseActivity screen = new PurchaseActivity();
        app.getApplicationComponent().inject(screen);

        // With the server running but giving no subscription answer the status is CANCELLED; with
        // the server stopped it is null.
        assertEquals(SubscriptionStatus.CANCELLED, screen.purchaseService.getSubscriptionStatus());
        api.stop();
        assertNull(screen.purchaseService.getSubscriptionStatus());
    }
}
