/*
 * Describes one locale entry (country, country name, language, variant and host) as a Gson model
 * that also implements Java Serializable. Lombok @Data adds equals, hashCode and toString, while
 * the explicit accessors take the place of the ones it would generate.
 */
package com.dalvodex.android.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class LocaleInfo implements Serializable {
    @Expose
    private String country;

    @Expose
    private String countryName;

    @Expose
    private String language;

    @Expose
    private String variant;

    @Expose
    private String host;

    private boolean showLanguageCode;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setShowLanguageCode(boolean showLanguageCode) {
        this.showLanguageCode = showLanguageCode;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getLanguage() {
        return language;
    }

    public String getVariant() {
        return variant;
    }

    public String getHost() {
        return host;
    }

    public boolean isShowLanguageCode() {
        return showLanguageCode;
    }
}
