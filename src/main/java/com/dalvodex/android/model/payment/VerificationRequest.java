/*
 * Gson-exposed payload of product and transaction ids, receipt data, payment type, initial and
 * prolongation prices and currency; boxed Floats let prices stay null.
 */
package com.dalvodex.android.model.payment;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class VerificationRequest {

    @Expose
    private String product_id;
    @Expose
    private String transaction_id;
    @Expose
    private String receipt_data;
    @Expose
    private String payment_type;
    @Expose
    private Float initial_price;
    @Expose
    private Float prolongation_price;
    @Expose
    private String currency;
}
