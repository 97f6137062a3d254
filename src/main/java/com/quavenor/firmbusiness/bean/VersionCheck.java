/*
 * Holds an update URL and an isNew flag; the flag is a string, not a boolean.
 */
package com.quavenor.firmbusiness.bean;

public class VersionCheck {

    public String url;
    public String isNew;

}
