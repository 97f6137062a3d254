/*
 * Holds two strings, an access token and a client key, with no logic.
 */
package com.quavenor.firmbusiness.bean;

/**
 * 登录信息
 */
public class LoginUserInfo {

    public String accessToken;
    public String clientKey;
}
