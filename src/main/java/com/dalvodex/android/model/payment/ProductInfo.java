/*
 * Carries whether a product exists, its expiration date and a CancellationStatus, all Gson-exposed
 * with Lombok accessors.
 */
package com.dalvodex.android.model.payment;

import com.google.gson.annotations.Expose;

import java.util.Date;

import lombok.Data;

@Data
public class ProductInfo {
    @Expose
    private boolean hasProduct;
    @Expose
    private Date expiration;
    @Expose
    private CancellationStatus cancellationStatus;
}
