/*
 * Wraps a single boolean value, with no logic.
 */
package com.quavenor.firmbusiness.bean;

public class ValueBean {

    public boolean value;
}
