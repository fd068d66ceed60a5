/*
 * Outcome of a purchase as a code, a value, a message and an optional exception, built field by
 * field or through failedResult.
 */
package com.dalvodex.android.model;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class PurchaseResult {

    @Expose
    private long code;

    @Expose
    private long value;

    @Expose
    private String message;

    @Expose
    private Exception error;

    public void setCode(long code) {
        this.code = code;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public long getCode() {
        return code;
    }

    public long getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public Exception getError() {
        return error;
    }

    /**
     * Marks failure with code -1 and keeps the exception; value stays 0 and message null, since
     * primitives default to zero and this method sets nothing else.
     */
    public static PurchaseResult failedResult(Exception e) {
        PurchaseResult r = new PurchaseResult();
        r.setCode(-1);
        r.setError(e);
        return r;
    }
}
