package com.quavenor.firmbusiness.retrofit.bean;

/**
 * The back end's reply: code "0000" on success, a message, and the entity in out.
 */
public class HttpResult<T> {

    public static final String CODE_SUCCESS = "0000";

    public String code;
    public String message;
    public T out;

    public boolean success() {
        // Called on the constant, so a null code counts as a failure rather than throwing.
        return CODE_SUCCESS.equals(code);
    }
}
