package com.dalvodex.android.model.payment;

import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.common.util.CollectionUtils;

/**
 * Класс обертка для {@link ProductDetails}
 */
public class Product {
    /**
     * Wraps a billing ProductDetails. Only the first offer and its first pricing phase are ever
     * read.
     */
    private ProductDetails productDetails;
    private ProductType productType;

    public Product(ProductDetails productDetails, ProductType productType) {
        this.productDetails = productDetails;
        this.productType = productType;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    /**
     * Полная сумма продукта с кодом валюты
     */
    public String getFormattedInvoiceAmount() {
        return String.format("%.2f ", getPriceAmount()) + getPriceCurrencyCode(productDetails);
    }

    /**
     * Цена в формате суммы-за-1-месяц
     * @return цена в ед-за-1-месяц
     */
    public float getPrice() {
        Long productDuration = productType.getDuration();
        if (productDuration != null) {
            return (float) getPriceAmount() / productDuration;
        }
        // Reached only when the duration is null; this returns micros, not units.
        return getPriceAmountMicros(productDetails);
    }

    /**
     * Formatted price in Currency Code
     * @return String in format like "290.00 RUB"
     */
    public String getFormattedPrice() {
        return String.format("%.2f ", getPrice()) + getPriceCurrencyCode(productDetails);
    }

    /**
     * Является ли текущий продукт самым лучшим
     * @return true если текущий продукт является 3-месячным Premium
     */
    public boolean isBestSeller() {
        return productType == ProductType.PREMIUM_3MONTHS;
    }

    /**
     * Продолжительность продукта
     * @return Длительность в мес.
     */
    public Long productDuration() {
        return productType.getDuration();
    }

    /**
     * Цена продукта из micros с dot
     * 1 000 000 micros equal to 1.00 Price
     * @return цена с делителем
     */
    public Float getPriceAmount() {
        String priceMicros = String.valueOf(getPriceAmountMicros(productDetails));
        // не меньше 7 цифр, чтобы перед точкой осталась хотя бы одна
        while (priceMicros.length() < 7) {
            priceMicros = "0" + priceMicros;
        }
        StringBuilder priceBuilder = new StringBuilder(priceMicros);
        priceBuilder.insert(priceMicros.length() - 6, ".");
        return Float.parseFloat(priceBuilder.toString());
    }
    /**
     * Возвращает OfferToken для заданного продукта
     * @return строка offerToken или пустую строку
     */
    public String getOfferToken() {
        return getSafeOfferDetail(productDetails) != null ?
                getSafeOfferDetail(productDetails).getOfferToken() :
                "";
    }

    public static String getBillingPeriod(ProductDetails pProductDetails) {
        return getSafePricingPhase(pProductDetails) != null ?
                getSafePricingPhase(pProductDetails).getBillingPeriod() :
                "";
    }

    public static long getPriceAmountMicros(ProductDetails pProductDetails) {
        return getSafePricingPhase(pProductDetails) != null ?
                getSafePricingPhase(pProductDetails).getPriceAmountMicros() :
                0;
    }

    public static String getPriceCurrencyCode(ProductDetails pProductDetails) {
        return getSafePricingPhase(pProductDetails) != null ?
                getSafePricingPhase(pProductDetails).getPriceCurrencyCode() :
                "";
    }

    /**
     * Null when the details are null or have no subscription offers, so callers get ""/0 instead
     * of an exception.
     */
    private static ProductDetails.SubscriptionOfferDetails getSafeOfferDetail(ProductDetails pProductDetails) {
        return (pProductDetails != null && !CollectionUtils.isEmpty(pProductDetails.getSubscriptionOfferDetails())) ?
                pProductDetails.getSubscriptionOfferDetails().get(0) :
                null;
    }

    /**
     * Null when there is no offer or the phase list is empty. Only phase 0 is used, so any later
     * phase prices are ignored.
     */
    private static ProductDetails.PricingPhase getSafePricingPhase(ProductDetails pProductDetails) {
        ProductDetails.SubscriptionOfferDetails subsDetails = getSafeOfferDetail(pProductDetails);
        return (subsDetails != null && !CollectionUtils.isEmpty(subsDetails.getPricingPhases().getPricingPhaseList())) ?
                subsDetails.getPricingPhases().getPricingPhaseList().get(0) :
                null;
    }
}
