/*
 * Gson-exposed holder for a single SubscriptionStatus, with Lombok-generated accessors.
 */
package com.dalvodex.android.model.payment;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class SubscriptionStatusResponse {

    @Expose
    private SubscriptionStatus status;
}
