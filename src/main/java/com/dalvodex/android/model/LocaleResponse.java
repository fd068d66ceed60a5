/*
 * Gson model wrapping the list of LocaleInfo entries; the list stays null when the payload has no
 * locales key.
 */
package com.dalvodex.android.model;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.Data;

@Data
public class LocaleResponse {

    @Expose
    List<LocaleInfo> locales;

    public void setLocales(List<LocaleInfo> locales) {
        this.locales = locales;
    }

    public List<LocaleInfo> getLocales() {
        return locales;
    }
}
