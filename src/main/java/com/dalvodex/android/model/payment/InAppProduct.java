/*
 * Holds a single product identifier exposed to Gson, with Lombok-generated accessors.
 */
package com.dalvodex.android.model.payment;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class InAppProduct {
    @Expose
    private String productId;

}
