/*
 * Holds one analytics event: a type plus string parameters, both marked @Expose for Gson.
 */
package com.dalvodex.android.bigquery;

import com.google.gson.annotations.Expose;

import java.util.Map;

import lombok.Data;

/**
 * An analytics event; parameters are keyed by ParamType names.
 */
@Data
public class BigqueryEvent {

    @Expose
    private BigdataEventType type;

    @Expose
    private Map<String, String> parameters;

    public enum ParamType {
        SOURCE("source"),
        PAYMENT_SELECTED_PRODUCT_NAME("payment_selected_product_name"),
        PAYMENT_RETURN_CODE("payment_return_code"),
        IS_MOBILE("is_mobile");

        /**
         * getName returns this lowercase key rather than the constant name, for example IS_MOBILE
         * gives is_mobile.
         */
        private final String name;

        ParamType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
