package com.quavenor.firmbusiness;

import android.os.Looper;

import java.util.concurrent.Callable;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in back end once and points the app's settings at it; waits for answers that
 * arrive on the main looper.
 */
public final class StubBackend {

    private static BackendServer server;

    public static synchronized BackendServer start() {
        // Started once and shared by all tests; synchronized so two first calls cannot start two
        // servers. Port 0 takes any free port.
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("firmbusiness.baseUrl", server.url());
            System.setProperty("firmbusiness.cardApiUrl", server.url());
            System.setProperty("firmbusiness.updateUrl", server.url() + "/Android-app/firm_business_release.apk");
        }
        return server;
    }

    /**
     * Idles the main looper until the condition holds, for at most ten seconds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs what the answers posted to the main looper before each check; the sleep gives
            // network threads time.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the answer");
            }
            Thread.sleep(20);
        }
    }

    private StubBackend() {
    }
}
