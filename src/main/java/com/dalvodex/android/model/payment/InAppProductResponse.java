/*
 * Gson-exposed list of InAppProduct entries, with Lombok-generated accessors and equality.
 */
package com.dalvodex.android.model.payment;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.Data;

@Data
public class InAppProductResponse {

    @Expose
    List<InAppProduct> products;
}
