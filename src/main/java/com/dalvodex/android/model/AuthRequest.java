package com.dalvodex.android.model;

import com.google.gson.annotations.Expose;

import lombok.Data;

/**
 * Login credentials for one brand. toString includes the password.
 */
@Data
public class AuthRequest {
    @Expose
    private Brand namespace;
    @Expose
    private String email;
    @Expose
    private String password;
}
