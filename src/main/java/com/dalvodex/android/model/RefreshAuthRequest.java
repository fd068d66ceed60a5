/*
 * Gson body carrying the refresh token; a new instance holds null until setRefreshToken is called.
 */
package com.dalvodex.android.model;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class RefreshAuthRequest {
    @Expose
    private String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
