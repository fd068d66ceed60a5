/*
 * Gson-exposed request carrying a payment type, a store-localization flag that starts true, and
 * opaVersion, which the constructor leaves null.
 */
package com.dalvodex.android.model.payment;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class ProductRequest {

    @Expose
    private String paymentType;
    @Expose
    private boolean localizedByStore = true;
    @Expose
    private String opaVersion;

    public ProductRequest(String paymentType) {
        this.paymentType = paymentType;
    }

}
