/*
 * Gson model whose success flag reads false when the payload omits it.
 */
package com.dalvodex.android.model;

import com.google.gson.annotations.Expose;

public class RatingOverlayResponse {
    @Expose
    boolean success;

    public boolean isSuccess(){
        return success;
    }
}
