package com.dorrivik.heyou.game;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.NaviActivity;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the game tests share: seeding bindings, the backend's web pages, and the pickers. */
public final class Games {

    private Games() {
    }

    /** GET (no fields) or POST a form to a page of the backend; returns the HTML. */
    public static String page(String path, String... fields) throws Exception {
        URL url = new URL(path.startsWith("http") ? path : System.getProperty("heyou.server") + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        if (fields.length > 0) {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }

    /** uid submits a 王者荣耀 account (under review until approved). */
    static void submitWzry(String uid, String name) throws Exception {
        TestApp.post("addwangzherongyao", "uid", uid, "name", name, "largearea", "安卓QQ", "level", "黄金",
                "hid1", "1", "positions1", "中路", "image", "http://127.0.0.1/upload/1.png");
    }

    /** The operator passes uid's form game of type on the review page. */
    static void approve(String uid, String type) throws Exception {
        page("/review", "uid", uid, "type", type, "action", "pass");
    }

    /** Steam sign-in stand-in page: binds CSGO ("addCSGO") or Dota2 ("adddota2") for uid. */
    static void steam(String uid, String cmd, String name) throws Exception {
        page("/index.php", "cmd", cmd, "uid", uid, "name", name);
    }

    /** The shown dialog fragment of that class in the screen's activity. */
    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T dialog(NaviActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** On UserGamesFra: 添加游戏, then the picker's row rowId. */
    static void pick(NaviActivity a, int rowId) {
        a.findViewById(R.id.tvAddGame).performClick();
        TestApp.settle();
        dialog(a, com.dorrivik.heyou.rong.fragment.SelectGamesFra.class).getView().findViewById(rowId).performClick();
        TestApp.settle();
    }

    /** Taps view id (or the row itself, id 0) in the list row at position. */
    static void tapRow(View list, int position, int id) {
        RecyclerView rv = (RecyclerView) list;
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        TestApp.settle();
    }

    /** Opens the screen a started intent asks for, as the system would. */
    static NaviActivity follow(Intent started) {
        NaviActivity a = Robolectric.buildActivity(NaviActivity.class, started).setup().get();
        TestApp.settle();
        return a;
    }

    /** The intent of the next screen a started, which must be screen. */
    static Intent next(NaviActivity a, Class<?> screen) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        return next;
    }

    /** Whether some TextView under v shows text containing part. */
    static boolean shows(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part) && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
