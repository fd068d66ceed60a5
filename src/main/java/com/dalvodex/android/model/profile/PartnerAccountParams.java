/*
 * Parameters naming a partner; fullProfile defaults to true unless cleared.
 */
package com.dalvodex.android.model.profile;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class PartnerAccountParams {

    @Expose
    private String partnerId;
    @Expose
    private boolean fullProfile = true;
}
