package com.dalvodex.android.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maintains a connection to {@link BillingClient} and exposes its purchase and product data as {@code LiveData}.
 */
public class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener{

    private static final String TAG = "BillingLifecycle";

    // With singleton, the application context is always retained instead of an activity context.
    private Application app;
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile BillingClientLifecycle INSTANCE;

    /**
     * The event fires when purchases are received, either from a user action or from a purchase query.
     **/
    public SingleLiveEvent<List<Purchase>> purchaseUpdateEvent = new SingleLiveEvent<>();

    /**
     * The event fires when a purchase failed
     **/
    public SingleLiveEvent<BillingResult> purchaseFailedEvent = new SingleLiveEvent<BillingResult>();

    /**
     * Purchases are data that shows that a user has been entitled to a product.
     * Observe purchaseUpdateEvent to get notified of new purchases.
     **/
    public MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();

    /**
     * Receives the response code when the setup of the billing client was not successful.
     */
    public MutableLiveData<Integer> billingSetupFailedEvent = new MutableLiveData<>();

    /**
     * Product details of the queried subscriptions.
     */
    public MutableLiveData<List<ProductDetails>> productDetails  = new MutableLiveData<>();

    private BillingClient billingClient;

    /**
     * Empty until create supplies the ids; queryProductDetails reads whatever list is stored here.
     */
    private List<String> productIds = new ArrayList<>();

    /**
     * Returns the singleton instance, creating it on first use.
     *
     * @param app the application the billing client is bound to
     * @return the singleton instance of {@link BillingClientLifecycle}
     */
    public static BillingClientLifecycle getInstance(Application app) {
        // Only the first call creates the instance; the app passed on later calls is ignored.
        if (INSTANCE == null) {
            synchronized (BillingClientLifecycle.class) {
                // Checked again inside the lock so two threads racing past the outer check cannot
                // both construct an instance.
                if (INSTANCE == null)
                    INSTANCE = new BillingClientLifecycle(app);
            }
        }
        return INSTANCE;
    }

    private BillingClientLifecycle(Application app) {
        this.app = app;
    }

    /**
     * Creates the billing client and starts the connection if it is not ready yet.
     *
     * @param skuDetailsList the product ids to query
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create(List<String> skuDetailsList) {
        Log.d(TAG, "ON_CREATE");
        // The caller's list is stored as given and read later, when setup finishes and product
        // details are queried.
        productIds = skuDetailsList;
        // Initialize a listener to receive PurchasesUpdated notifications
        // and enable pending purchases.
        billingClient = BillingClient.newBuilder(app)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // A freshly built client is not ready, so the connection starts here and
        // onBillingSetupFinished follows asynchronously.
        if(!billingClient.isReady()){
            Log.d(TAG,"BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    /**
     * Closes the connection to the billing client if it is ready.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy(){
        Log.d(TAG, "ON_DESTROY");
        // endConnection is called only on a ready client; a client that never connected is left as
        // is.
        if(billingClient.isReady()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
    }

    /**
     * Launches the billing flow with the given parameters.
     *
     * @param activity the activity used to launch the billing flow
     * @return responseCode the response of the BillingClient
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams billingFlowParams) {
        // Not being ready is only logged; the flow is still launched, so callers must check the
        // returned response code.
        if(!billingClient.isReady())
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");

        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);

        return responseCode;
    }

    /**
     * Queries the subscription purchases and processes the result.
     */
    public void queryPurchases() {
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }
        Log.d(TAG, "queryPurchases: SUBS");
        QueryPurchasesParams query = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build();
        // The purchase list goes to processPurchases whatever the result code is.
        billingClient.queryPurchasesAsync(query, (billingResult, list) -> processPurchases(list));
    }

    /**
     * Queries product details and purchases once the setup succeeded, otherwise posts the failure.
     *
     * @param setupBillingResult      the response of the BillingClient
     */
    @Override
    public void onBillingSetupFinished(BillingResult setupBillingResult) {
        int responseCode = setupBillingResult.getResponseCode();
        String debugMessage = setupBillingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);

        // Product details and purchases are both queried asynchronously, and their results arrive
        // through separate callbacks; return skips the failure post.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            queryProductDetails();
            queryPurchases();
            return;

        }
        // postValue because this callback is not guaranteed to run on the main thread.
        billingSetupFailedEvent.postValue(responseCode);
    }

    /**
     * Only logged; nothing reconnects here, so the client stays disconnected until create runs
     * again.
     */
    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    /**
     * Processes the updated purchases or posts the failed result.
     *
     * @param result the loaded results from the Play store
     **/
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        // A null result posts nothing to any observer.
        if (result == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = result.getResponseCode();
        String debugMessage = result.getDebugMessage();
        Log.d(TAG, "onPurchasesUpdated: " + responseCode + " " + debugMessage);

        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                // A null list on OK still reaches processPurchases, which then posts null to the
                // observers.
                if (list == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                } else {
                    processPurchases(list);
                }
                break;
            // Every non-OK code, including a user cancel, posts to purchaseFailedEvent, so
            // observers must check the code themselves.
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                purchaseFailedEvent.postValue(result);
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                purchaseFailedEvent.postValue(result);
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                purchaseFailedEvent.postValue(result);
                break;
            default:
                // Handle all other error codes.
                purchaseFailedEvent.postValue(result);
                break;
        }
    }

    /**
     * Acknowledges unacknowledged purchases, then sends the purchase SingleLiveEvent and updates purchases LiveData.
     */
    private void processPurchases(List<Purchase> purchaseList) {
        if (purchaseList != null) {
            Log.d(TAG, "processPurchases: " + purchaseList.size() + " purchase(s)");
        } else {
            Log.d(TAG, "processPurchases: with no purchases");
        }

        if (purchaseList != null) {
            for (Purchase purchase: purchaseList) {
                // Only unacknowledged purchases are acknowledged; the acknowledgement result is
                // only logged and never retried.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener(){
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            Log.d(TAG, "purchase acknowledged");
                        }
                    });
                }
            }
        }

        // Posted right after the acknowledgements are started, not after they complete, so
        // observers may still see isAcknowledged() false.
        purchaseUpdateEvent.postValue(purchaseList);
        purchases.postValue(purchaseList);
    }

    /**
     * Queries the details of the subscription products.
     */
    public void queryProductDetails() {
        Log.d(TAG, "querySkuDetails");
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // Every id is queried as a subscription; an empty id list gives an empty product list.
        for (String productId : productIds) {
            QueryProductDetailsParams.Product product =
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build();
            products.add(product);
        }

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(products)
                        .build();

        Log.i(TAG, "querySkuDetailsAsync");
        // This object is the listener, so the result arrives in onProductDetailsResponse.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this);
    }

    /**
     * Posts the received product details, or an empty list if none were returned.
     *
     * @param billingResult
     * @param responseList     the details of the request. For more information, see the list of ProductDetails.
     */
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> responseList) {
        if (billingResult == null) {
            Log.wtf(TAG, "onSkuDetailsResponse: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                if (responseList == null) {
                    Log.w(TAG, "onSkuDetailsResponse: null SkuDetails list");
                    // Posts an empty list instead of null so observers can iterate without a null
                    // check.
                    productDetails.postValue(Collections.<ProductDetails>emptyList());
                } else {
                    productDetails.postValue(responseList);
                    Log.i(TAG, "onSkuDetailsResponse: count " + responseList.size());
                }
                break;
            // Failures are only logged; productDetails keeps its previous value.
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            // These response codes are not expected.
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }
}
