package com.dalvodex.android.model;

import com.google.gson.annotations.Expose;

import lombok.Data;

/**
 * A single boolean answer; false when the key is missing.
 */
@Data
public class BooleanResponse {
    @Expose
    private boolean value;

    public boolean getValue() {
        return value;
    }
}
