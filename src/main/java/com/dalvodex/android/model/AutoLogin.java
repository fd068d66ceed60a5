package com.dalvodex.android.model;

import com.google.gson.annotations.Expose;

import lombok.Data;

/**
 * Answer of the auto-login endpoint; the token is set when the message is OK.
 */
@Data
public class AutoLogin {

    @Expose
    private Message message;

    @Expose
    private String autoLoginToken;

    public enum Message {
        OK,
        FAILED
    }
}
