package com.dorrivik.heyou;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.utils.SharePrefUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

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
        clearIm();
        closeOpened();
        // EventBus's default instance is static: chats that tests built themselves would still take its events.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Screens opened by open() since the last reset. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /** Ends the last test's screens, so that they stop listening to the process-wide events (EventCenter, EventBus). */
    private static void closeOpened() {
        for (org.robolectric.android.controller.ActivityController<?> screen : OPENED) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // the screens are ended before this; only removing the last test's window can fail
            }
        }
        OPENED.clear();
    }

    /** The IM stand-in keeps its messages, titles and names in static memory, as one process would: empty them. */
    private static void clearIm() throws Exception {
        for (Object im : new Object[]{RongIMClient.getInstance(), RongIM.getInstance()}) {
            for (java.lang.reflect.Field field : im.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object value = java.lang.reflect.Modifier.isStatic(field.getModifiers()) ? null : field.get(im);
                if (value instanceof java.util.Collection) {
                    ((java.util.Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                }
            }
        }
        RongIMClient.getInstance().logout();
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
        post("wanshanxinxi", "uid", uid, "nickname", nickname, "sex", "男", "birthday", "2000-01-01");
        return uid;
    }

    /** Makes uid the signed-in user of the app. */
    public static void signIn(String uid) {
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "uid", uid);
        RongIM.connect(uid, null);  // the IM account follows the app's uid, as on EVT_LOGIN
    }

    /** Opens a TitleFragment screen as ActivitySwitcher.startFragment does, and waits for its answers. */
    public static NaviActivity open(Class<? extends Fragment> screen, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviActivity.class);
        intent.putExtra(NaviActivity.EXTRA_FRAGMENT, screen.getName());
        intent.putExtra(NaviActivity.EXTRA_ARGS, args != null ? args : new Bundle());
        org.robolectric.android.controller.ActivityController<NaviActivity> controller = Robolectric.buildActivity(NaviActivity.class, intent).setup();
        OPENED.add(controller);
        NaviActivity activity = controller.get();
        settle();
        return activity;
    }

    /** Starts the activity that intent names (e.g. one the app asked for), as open() does: reset() ends it. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        settle();
        return controller.get();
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

    /** The row at position of the list recyclerId inside root, after laying the list out on a 1080x1920 screen. */
    public static View row(View root, int recyclerId, int position) {
        RecyclerView list = root.findViewById(recyclerId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the item labelled item of the bottom menu (BottomMenuFra, tag "Menu") that the screen opened. */
    public static void pickMenu(FragmentActivity activity, String item) {
        settle();
        ViewGroup items = activity.getSupportFragmentManager().findFragmentByTag("Menu").getView().findViewById(R.id.llItems);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) {
                items.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** Taps the right button (确定) of the latest NormalDialog. */
    public static void confirm() {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        settle();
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

    /** Calls queued or running in the app's OkHttp client (a call runs until its answer is posted to the main thread). */
    private static boolean requestsInFlight() {
        try {
            java.lang.reflect.Field field = com.dorrivik.heyou.http.OkHttpHelper.class.getDeclaredField("client");
            field.setAccessible(true);
            okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) field.get(com.dorrivik.heyou.http.OkHttpHelper.getInstance())).dispatcher();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
