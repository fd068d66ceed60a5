/*
 * Maps product identifiers to four premium subscription lengths and reports each length in months;
 * getProductType turns an id into a constant, and getDuration gives that constant's month count.
 */
package com.dalvodex.android.model.payment;

/**
 * Перечисление типов продуктов
 */
public enum ProductType {
    PREMIUM_1MONTHS,
    PREMIUM_3MONTHS,
    PREMIUM_6MONTHS,
    PREMIUM_12MONTHS;

    /**
     * Продолжительность подписки в месяцах
     * @return Число, количество месяцев подписки
     */
    public Long getDuration() {
        switch (this) {
            case PREMIUM_1MONTHS:
                return 1l;
            case PREMIUM_3MONTHS:
                return 3l;
            case PREMIUM_6MONTHS:
                return 6l;
            case PREMIUM_12MONTHS:
                return 12l;
        }
        return null;
    }

    public static ProductType getProductType(String productId) {
        // Strips everything except digits and dots, so "premium_3" becomes "3"; any other result,
        // such as "03" or "3.0", falls through to null.
        switch (productId.replaceAll("[^\\d.]", "")){
            case "1":
                return PREMIUM_1MONTHS;
            case "3":
                return PREMIUM_3MONTHS;
            case "6":
                return PREMIUM_6MONTHS;
            case "12":
                return PREMIUM_12MONTHS;
        }
        return null;
    }
}
