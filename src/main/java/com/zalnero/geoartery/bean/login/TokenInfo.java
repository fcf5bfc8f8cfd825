package com.zalnero.geoartery.bean.login;

/** The session token of a login. */
public class TokenInfo {
    public String token;
}
