package com.dorrivik.heyou;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the backend stand-in, sign-in, opening screens, and waiting for answers. */
public final class TestApp {

    private TestApp() {
    }

    /** A fresh backend with no data, and no one signed in. */
    public static void reset() throws Exception {
        TestBackend.start();
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "uid", "");
    }

    /** Posts cmd with key/value pairs straight to the backend, as another user's device would. */
    public static JsonObject post(String cmd, Object... keyValues) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("cmd", cmd);
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("heyou.server") + "/app/api").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return new Gson().fromJson(new String(bytes.toByteArray(), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** A user with a complete profile; returns the uid. */
    public static String user(String phone, String nickname) throws Exception {
        String uid = post("login", "phone", phone).getAsJsonObject("dataobject").get("userid").getAsString();
        post("wanshanxinxi", "uid", uid, "nickname", nickname, "sex", "1", "birthday", "2000-01-01");
        return uid;
    }

    /** Makes uid the signed-in user of the app. */
    public static void signIn(String uid) {
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "uid", uid);
    }

    /** Opens a TitleFragment screen as ActivitySwitcher.startFragment does, and waits for its answers. */
    public static NaviActivity open(Class<? extends Fragment> screen, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviActivity.class);
        intent.putExtra(NaviActivity.EXTRA_FRAGMENT, screen.getName());
        intent.putExtra(NaviActivity.EXTRA_ARGS, args != null ? args : new Bundle());
        NaviActivity activity = Robolectric.buildActivity(NaviActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen that a NaviActivity hosts. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T screen(NaviActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getClass().getName().equals(activity.getIntent().getStringExtra(NaviActivity.EXTRA_FRAGMENT))) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no screen in " + activity);
    }

    /** Runs the main looper until no request is in flight and nothing is left to run (10 s at most). */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (requestsInFlight()) {
                quiet = 0;
            } else {
                quiet++;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** OkHttp names a thread after the URL it is fetching while a call runs. */
    private static boolean requestsInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }
}
