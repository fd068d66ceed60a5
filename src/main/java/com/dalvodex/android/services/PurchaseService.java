/*
 * Wraps the in-app purchase endpoints: verifying a purchase, listing products for the Android
 * payment type, and reading subscription status. Each call runs synchronously through
 * PurchaseResource. The methods handle failure differently. Verification turns any exception into
 * a failed PurchaseResult. Product listing returns null on failure or an empty body. Status maps
 * an empty body to CANCELLED but an IOException to null.
 */
package com.dalvodex.android.services;

import com.dalvodex.android.model.PurchaseResult;
import com.dalvodex.android.model.payment.InAppProduct;
import com.dalvodex.android.model.payment.InAppProductResponse;
import com.dalvodex.android.model.payment.ProductRequest;
import com.dalvodex.android.model.payment.SubscriptionStatus;
import com.dalvodex.android.model.payment.SubscriptionStatusResponse;
import com.dalvodex.android.model.payment.VerificationRequest;
import com.dalvodex.android.resources.PurchaseResource;
import com.norberen.android.logging.Logger;

import java.io.IOException;
import java.util.List;

public class PurchaseService {

    private static final String TAG = "PurchaseService";
    private final String PAYMENT_TYPE = "Android";

    private final PurchaseResource purchaseResource;

    public PurchaseService(final PurchaseResource purchaseResource) {
        this.purchaseResource = purchaseResource;
    }

    public PurchaseResult verifyPurchase(final VerificationRequest verificationRequest) {
        PurchaseResult result = null;
        try {
            // A non-2xx response yields a null body, so this can still return null without an
            // exception.
            result = purchaseResource.verify(verificationRequest).execute().body();
        } catch (Exception e) {
            Logger.e(TAG, "", e);
            // Catching Exception means runtime errors also produce a failed result instead of
            // propagating.
            result = PurchaseResult.failedResult(e);
        }
        return result;
    }

    public List<InAppProduct> getRelevantProducts() {
        List<InAppProduct> inAppProducts = null;
        try {
            final ProductRequest productRequest = new ProductRequest(PAYMENT_TYPE);
            productRequest.setOpaVersion("1");

            final InAppProductResponse inAppProductResponse = purchaseResource.getRelevantProducts(productRequest).execute().body();
            if (inAppProductResponse != null) {
                inAppProducts = inAppProductResponse.getProducts();
            }
        } catch (IOException e) {
            Logger.e(TAG, "", e);
        }
        return inAppProducts;
    }

    public SubscriptionStatus getSubscriptionStatus() {
        SubscriptionStatus subscriptionStatus = null;
        try {
            final SubscriptionStatusResponse subscriptionStatusResponse = purchaseResource.getSubscriptionStatus().execute().body();
            if (subscriptionStatusResponse != null) {
                subscriptionStatus = subscriptionStatusResponse.getStatus();
            } else {
                // An empty body is read as CANCELLED, while a transport error leaves null, so
                // callers can tell the two apart.
                subscriptionStatus = SubscriptionStatus.CANCELLED;
            }
        } catch (IOException e) {
            Logger.e(TAG, "", e);
        }
        return subscriptionStatus;
    }
}
