package com.dalvodex.android.model;

import com.google.gson.annotations.Expose;

import lombok.Data;

/**
 * Answer of the auth endpoints; authResponse holds the tokens when the message is OK.
 */
@Data
public class AuthStatus {

    @Expose
    private Message message;

    @Expose
    public AuthResponse authResponse;

    public enum Message {
        OK,
        FAILED
    }

    /**
     * The expiries are seconds of validity.
     */
    @Data
    public static class AuthResponse {
        @Expose
        private String accessToken;
        @Expose
        private long accessTokenExpiresIn;
        @Expose
        private String refreshToken;
        @Expose
        private long refreshTokenExpiresIn;
    }
}
