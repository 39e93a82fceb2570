package com.dorrivik.heyou;

import stub.backend.BackendServer;

/**
 * Starts the backend stand-in on a free loopback port and points the app's Url at it. Later calls
 * restart it on the same port with an empty store, so that each test begins with no data.
 */
public final class TestBackend {

    private static int port;

    private TestBackend() {
    }

    public static synchronized int start() throws Exception {
        port = BackendServer.start(port);
        System.setProperty("heyou.server", "http://127.0.0.1:" + port);
        return port;
    }

    public static void stop() {
        BackendServer.stop();
    }
}
