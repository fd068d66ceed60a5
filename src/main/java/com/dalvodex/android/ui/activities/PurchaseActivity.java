/*
 * Lists purchasable subscriptions, runs the billing flow for the one the user taps, and has the
 * server verify the purchase. onCreate registers observers on the shared BillingClientLifecycle.
 * checkExpiration and fetchProducts then run on background executors and post their results to the
 * main thread. fetchProducts hands the server's product ids to the billing client, and the
 * resulting product details arrive through the productDetails observer, which fills the list. A
 * tap launches the billing flow, purchase updates go to validateSubscription, and failures go to a
 * dialog and to a failure event; availableProductDetails, selectedPosition, currentPurchase and
 * purchaseInProgress are the state these steps share.
 */
package com.dalvodex.android.ui.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.dalvodex.android.App;
import com.dalvodex.android.Intents;
import com.dalvodex.android.R;
import com.dalvodex.android.adapters.ProductsArrayAdapter;
import com.dalvodex.android.billing.BillingClientLifecycle;
import com.dalvodex.android.di.ApplicationComponent;
import com.dalvodex.android.model.PurchaseResult;
import com.dalvodex.android.model.payment.InAppProduct;
import com.dalvodex.android.model.payment.Product;
import com.dalvodex.android.model.payment.ProductType;
import com.dalvodex.android.model.payment.VerificationRequest;
import com.dalvodex.android.model.profile.OwnAccount;
import com.dalvodex.android.model.profile.UserStatus;
import com.dalvodex.android.services.BigQueryService;
import com.dalvodex.android.services.PurchaseService;
import com.dalvodex.android.services.UserService;
import com.dalvodex.android.utils.ListViewUtils;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class PurchaseActivity extends BaseFragmentActivity {
    private static final String TAG = "PurchaseActivity";

    /**
     * Statuses for which the account counts as pending; checkExpiration uses this set to hide the
     * close button and show the expiration notice.
     */
    private static final EnumSet pendingStatus = EnumSet.of(UserStatus.PENDING);

    TextView expirationTextView;

    @Inject
    PurchaseService purchaseService;

    @Inject
    UserService userService;

    @Inject
    BigQueryService bigQueryService;

    private ProductsArrayAdapter productArrayAdapter;

    private BillingClientLifecycle billingClientLifecycle;

    private ListView mListView;

    private List<ProductDetails> availableProductDetails = new ArrayList<>();

    /**
     * Index of the last tapped list row; validateSubscription and firePurchaseVerificationFailed
     * both read availableProductDetails at this index.
     */
    private int selectedPosition = 0;

    /**
     * Set when a purchase is sent for verification; once it is non-null, error dialogs offer a
     * retry that verifies it again.
     */
    private Purchase currentPurchase;

    /**
     * Result codes: 0 is what a successful server verification returns, and showPurchaseError
     * picks its message from the negative codes.
     */
    private static final int IN_APP_FAILED = -1;

    private static final int IN_APP_SUCCESS = 0;

    private static final int IN_APP_PURCHASED_WITH_OTHER_USER = -3;

    private static final int IN_APP_FAILED_UNKNOWN = -4;

    @Override
    protected void doInjectComponents(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_purchase);
    }


    /**
     * Blocks further list taps between launching a billing flow and the billing client reporting
     * an update or a failure.
     */
    private boolean purchaseInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.billingClientLifecycle = BillingClientLifecycle.getInstance(getApplication());

        // Each entry in the update that is PURCHASED or PENDING is sent to the server for
        // verification. Any other state shows the verification-failed dialog and reports the raw
        // purchase state with code -4. The flag is cleared for each entry either way.
        billingClientLifecycle.purchaseUpdateEvent.observe(this, purchases -> {
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED ||
                            purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        validateSubscription(purchase);
                        purchaseInProgress = false;
                    } else {
                        showPurchaseError(IN_APP_FAILED);
                        firePurchaseVerificationFailed(new Exception("Failed on google side with error: " + purchase.getPurchaseState()), IN_APP_FAILED_UNKNOWN);
                        purchaseInProgress = false;
                    }
                }
            }
        });

        // A billing failure is only reported, with code -4 and the response code in the message;
        // no dialog is shown on this path.
        billingClientLifecycle.purchaseFailedEvent.observe(this, billingResult -> {
            final String message = "Failed on google side with error: " + billingResult.getResponseCode();
            firePurchaseVerificationFailed(new Exception(message), IN_APP_FAILED_UNKNOWN);
            purchaseInProgress = false;
        });

        // A null list hides the spinner and shows the unknown-error dialog. Otherwise the raw list
        // is kept for index lookups, and a Product is built for each non-null entry whose billing
        // period maps to a ProductType; entries with no type are left out of the shown list.
        billingClientLifecycle.productDetails.observe(this, productDetailsList -> {
            if (productDetailsList != null) {
                final List<Product> products = new ArrayList<>();
                this.availableProductDetails = productDetailsList;
                for (final ProductDetails productDetails : productDetailsList) {
                    if (productDetails != null) {
                        final String billingPeriod = Product.getBillingPeriod(productDetails);
                        final ProductType productType = ProductType.getProductType(billingPeriod);

                        if (productType != null) {
                            final Product product = new Product(productDetails, productType);
                            products.add(product);
                        }
                    }
                }

                productArrayAdapter = new ProductsArrayAdapter(this, products);
                mListView.setAdapter(productArrayAdapter);

                ListViewUtils.setListViewHeightBasedOnItems(mListView);
                // Each tap launches a flow for exactly one product with its offer token; taps
                // while purchaseInProgress is true are dropped.
                mListView.setOnItemClickListener((adapterView, view, i, l) -> {
                    if (purchaseInProgress) {
                        return;
                    }

                    purchaseInProgress = true;

                    final Product subscription = productArrayAdapter.getItem(i);
                    selectedPosition = i;

                    final ImmutableList productDetailsParamsList =
                            ImmutableList.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(subscription.getProductDetails())
                                            .setOfferToken(subscription.getOfferToken())
                                            .build()
                            );

                    final BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();

                    billingClientLifecycle.launchBillingFlow(this, billingFlowParams);
                });
                progress.setVisibility(View.INVISIBLE);
            } else {
                progress.setVisibility(View.INVISIBLE);
                showPurchaseError(IN_APP_FAILED_UNKNOWN);
            }
        });

        mListView = findViewById(R.id.purchase_listview);

        // Closing opens the web view and finishes this activity, so going back does not return to
        // the purchase screen.
        final View closeButton = findViewById(R.id.purchase_close_btn);
        closeButton.setOnClickListener(view -> {
            Intents.startWebView(PurchaseActivity.this);
            finish();
        });

        // Runs the account check and the product load only while no product details have been
        // received.
        if (availableProductDetails.isEmpty()) {
            checkExpiration();
            fetchProducts();
        }
    }

    /**
     * Queries the relevant products off the main thread; if that throws, the list stays empty.
     * Back on the main thread the product ids go to billingClientLifecycle.create, and their
     * details later arrive through the productDetails observer.
     */
    private void fetchProducts() {
        progress.setVisibility(View.VISIBLE);

        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());

        executorService.execute(() -> {
            List<InAppProduct> products = new ArrayList<>();
            try {
                products = purchaseService.getRelevantProducts();
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error during execution", e);
            }

            final List<InAppProduct> localProducts = products;

            handler.post(() -> {
                // An empty or null result shows no dialog: the spinner just disappears and the
                // list stays empty.
                if (localProducts == null || localProducts.isEmpty()) {
                    progress.setVisibility(View.INVISIBLE);
                } else {
                    if (billingClientLifecycle == null) {
                        showDefaultError();
                        progress.setVisibility(View.INVISIBLE);
                        return;
                    }

                    final List<String> productsList = new ArrayList<>();
                    for (InAppProduct product : localProducts) {
                        // Ids are lowercased before the billing query, so "PREMIUM_MONTH" is
                        // queried as "premium_month".
                        productsList.add(product.getProductId().toLowerCase());
                    }

                    Log.d(TAG, "Setup successful. Querying purchases.");
                    try {
                        billingClientLifecycle.create(productsList);
                        Log.d(TAG, "Starting setup.");

                    } catch (Exception e) {
                        // If the billing query fails to start, the generic error is shown and the
                        // spinner is hidden rather than left running.
                        showDefaultError();
                        progress.setVisibility(View.INVISIBLE);
                    }
                }
            });
        });

    }

    /**
     * Sets the expiration text with the support address, then loads the account off the main
     * thread. A pending account shows the expiration layout and hides the close button, with
     * INVISIBLE keeping its space, so the user cannot leave from here. A null account counts as
     * not pending. An account whose branch contains "BE" also sees the additional terms text.
     */
    private void checkExpiration() {
        expirationTextView.setText((App.getContext()).getString(R.string.premium_access_expired, "contact@mail.example"));

        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());

        executorService.execute(() -> {
            final OwnAccount account = userService.account();
            handler.post(() -> {
                boolean isPending = false;

                if (account != null) {
                    isPending = pendingStatus.contains(account.getStatus());

                    final String branch = account.getBranch();
                    if (branch.contains("BE")) {
                        findViewById(R.id.additional_terms_text).setVisibility(View.VISIBLE);
                    }
                }

                findViewById(R.id.expiration_layout).setVisibility(isPending ? View.VISIBLE : View.GONE);
                findViewById(R.id.purchase_close_btn).setVisibility(isPending ? View.INVISIBLE : View.VISIBLE);
            });
        });
    }

    /**
     * Verifies one purchase with the server on a background thread. It pairs the purchase with the
     * product details at selectedPosition and stores it in currentPurchase so a retry can resend
     * it. A result code of 0 opens the congratulation screen. Any other code, or no result at all,
     * is reported and shown in a dialog, with -1 used when there is no result.
     */
    private void validateSubscription(final Purchase purchase) {
        progress.setVisibility(View.VISIBLE);

        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());

        executorService.execute(() -> {
            PurchaseResult result = null;
            try {
                final ProductDetails productDetails = availableProductDetails.get(selectedPosition);
                currentPurchase = purchase;

                final VerificationRequest request = buildVerificationRequest(purchase, productDetails);
                result = purchaseService.verifyPurchase(request);

                if (isSuccessPurchase(result)) {
                    // The returned account is not used here; only the call itself is made, after a
                    // successful verification.
                    userService.account();
                }

            } catch (Exception e) {
                // The exception leaves result null, so the block below also treats this attempt as
                // a failure with code -1.
                FirebaseCrashlytics.getInstance().recordException(e);
                runOnUiThread(() -> showPurchaseError(IN_APP_FAILED));
            }

            runOnUiThread(() -> {
                progress.setVisibility(View.INVISIBLE);
            });

            final PurchaseResult localResult = result;
            handler.post(() -> {
                if (isSuccessPurchase(localResult)) {
                    Intents.startCongratulationActivity(PurchaseActivity.this);
                } else {
                    // With a null result the code falls back to -1 and the reported error is null,
                    // so only the code is sent.
                    final long code = localResult != null ? localResult.getCode() : IN_APP_FAILED;
                    firePurchaseVerificationFailed(localResult != null ? localResult.getError() : null, code);
                    showPurchaseError(code);
                }
            });
        });
    }

    /**
     * Sends a failed-purchase event for the product at selectedPosition on a new executor. The
     * extra parameter is the status code, followed by the error's message when there is one: code
     * -4 with the message "Failed on google side with error: 6" gives "-4, Failed on google side
     * with error: 6". Nothing is sent before product details exist, and any exception is logged
     * rather than thrown.
     */
    private void firePurchaseVerificationFailed(final Exception error, final long statusCode) {
        try {
            final ExecutorService executor = Executors.newSingleThreadExecutor();

            if (availableProductDetails == null || availableProductDetails.isEmpty()) {
                return;
            }

            final String productId = availableProductDetails.get(selectedPosition).getProductId();

            final StringBuilder customParam = new StringBuilder();
            customParam.append(statusCode);
            if (error != null) {
                customParam.append(", ").append(error.getLocalizedMessage());
            }
            executor.execute(() -> bigQueryService.fireFailedPurchaseEvent(productId, customParam.toString()));
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error fireFailedPurchaseEvent", e);
        }
    }

    /**
     * Only a non-null result with code 0 counts as a success.
     */
    private boolean isSuccessPurchase(final PurchaseResult result) {
        return result != null && result.getCode() == IN_APP_SUCCESS;
    }

    /**
     * Fills the server request from the purchase and the chosen product. The purchase JSON is the
     * receipt and its signature is the transaction id, and the same converted price is used for
     * both the initial and the prolongation amount.
     */
    private VerificationRequest buildVerificationRequest(final Purchase purchase,
                                                         final ProductDetails productDetails) {
        final VerificationRequest request = new VerificationRequest();

        request.setReceipt_data(purchase.getOriginalJson());
        request.setTransaction_id(purchase.getSignature());
        request.setProduct_id(productDetails.getProductId());
        request.setInitial_price(getPriceAmount(productDetails));
        request.setProlongation_price(getPriceAmount(productDetails));
        request.setCurrency(Product.getPriceCurrencyCode(productDetails));
        request.setPayment_type("Android");

        return request;
    }

    // Converts the price in micros into currency units by inserting the decimal point
    public Float getPriceAmount(final ProductDetails productDetails) {
        // The decimal point goes in at length minus six, so the value needs at least six digits.
        // For example, 4990000 becomes "4.990000", parsed as 4.99, and 990000 becomes ".990000",
        // parsed as 0.99.
        final String priceMicros = String.valueOf(Product.getPriceAmountMicros(productDetails));
        return Float.parseFloat(new StringBuilder(priceMicros).insert(priceMicros.length() - 6, ".").toString());
    }

    /**
     * Maps a code to a message. -3 gives the account-used text and -1 gives the
     * verification-failed text. -4, or any other code such as 5, falls through to the
     * unknown-error text. The long is cast to int for the switch, and the retry button appears
     * only once a purchase has been stored.
     */
    private void showPurchaseError(final long errorCode) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        String message;
        switch ((int) errorCode) {
            case IN_APP_PURCHASED_WITH_OTHER_USER:
                message = (App.getContext()).getString(R.string.purchaseError_messageAccountUsed);
                break;
            case IN_APP_FAILED:
                message = (App.getContext()).getString(R.string.purchaseError_messageVerificationFailed);
                break;
            default:
            case IN_APP_FAILED_UNKNOWN:
                message = (App.getContext()).getString(R.string.purchaseError_messageUnknown);
                break;
        }
        alertDialogBuilder.setTitle("").setMessage(message)
                .setNegativeButton(android.R.string.ok, (dialog, id) -> dialog.dismiss()).setIcon(android.R.drawable.ic_dialog_alert);

        if (currentPurchase != null) {
            alertDialogBuilder.setPositiveButton(App.getContext().getString(R.string.retry),
                    (dialog, whichButton) -> {
                        validateSubscription(currentPurchase);
                        dialog.dismiss();
                    }
            );
        }
        progress.setVisibility(View.INVISIBLE);

        // Showing a dialog after the activity's window is gone throws BadTokenException; it is
        // logged here instead of crashing the app.
        try {
            alertDialogBuilder.show();
        } catch (WindowManager.BadTokenException e) {
            Log.e(getClass().getSimpleName(), "Error during showing error dialog", e);
        }
    }
}
