package com.quavenor.firmbusiness.bankcardresult.utils;

/**
 * Callback for API calls. Subclasses must implement onMessage; onError does nothing unless
 * overridden.
 */
public abstract class ApiListener {

    public abstract void onMessage(String value);

    public void onError(int responseCode, String message) {
    }
}
