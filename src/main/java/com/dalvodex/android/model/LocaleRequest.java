/*
 * Gson model holding a namespace and a context language in package-private @Expose fields, filled
 * through the explicit setters; Lombok @Data adds equals, hashCode and toString.
 */
package com.dalvodex.android.model;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class LocaleRequest {
    public void setContextLanguage(String contextLanguage) {
        this.contextLanguage = contextLanguage;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    @Expose
    String namespace;

    @Expose
    String contextLanguage;

    public String getNamespace() {
        return namespace;
    }

    public String getContextLanguage() {
        return contextLanguage;
    }
}
