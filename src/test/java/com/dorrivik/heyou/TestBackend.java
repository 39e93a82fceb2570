package com.dorrivik.heyou;

import java.lang.reflect.Method;

/** Starts the backend stand-in on a free loopback port and points the app's Url at it. */
public final class TestBackend {

    private static final String SERVER = "stub.backend.BackendServer";

    private TestBackend() {
    }

    public static int start() throws Exception {
        Class<?> server;
        try {
            server = Class.forName(SERVER);
        } catch (ClassNotFoundException e) {
            System.out.println("The backend stand-in " + SERVER + " is not built yet");
            return -1;
        }
        Method start = server.getMethod("start", int.class);
        int port = (Integer) start.invoke(null, 0);
        System.setProperty("heyou.server", "http://127.0.0.1:" + port);
        return port;
    }

    public static void stop() throws Exception {
        try {
            Class.forName(SERVER).getMethod("stop").invoke(null);
        } catch (ClassNotFoundException ignored) {
            // nothing was started
        }
    }
}
