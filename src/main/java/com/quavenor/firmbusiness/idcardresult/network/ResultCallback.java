/*
 * Receives a string response; overriding onError is optional, as it does nothing.
 */
package com.quavenor.firmbusiness.idcardresult.network;

public abstract class ResultCallback {

    public abstract void onSuccess(String response);

    public void onError(int statusCode, String errorMessage) {

    }

}
