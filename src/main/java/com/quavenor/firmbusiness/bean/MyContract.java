/*
 * Holds a single field with a contract URL string.
 */
package com.quavenor.firmbusiness.bean;

public class MyContract {
    public String contractUrl;
}
