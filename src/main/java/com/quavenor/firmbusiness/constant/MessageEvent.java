package com.quavenor.firmbusiness.constant;

/**
 * Posted on the EventBus: 101 logged in, 102 deposit account opened, 103 logged out, 104 loan
 * submitted, 105 driver licence, 106 personal info, 107 contacts uploaded, 108 contract signed.
 */
public class MessageEvent {

    /**
     * Any int is accepted here; only the codes listed above mean anything.
     */
    public final int code;

    public MessageEvent(int code) {
        this.code = code;
    }
}
