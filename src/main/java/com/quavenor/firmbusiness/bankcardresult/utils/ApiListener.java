package com.quavenor.firmbusiness.bankcardresult.utils;

/**
 * Callback for API calls. Subclasses must implement onMessage; onResult does nothing unless
 * overridden.
 */
public abstract class ApiListener {

    public abstract void onMessage(String value);

    public void onResult(int responseCode, String message) {
    }
}
