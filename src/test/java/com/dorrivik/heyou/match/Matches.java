package com.dorrivik.heyou.match;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.dorrivik.heyou.ui.fragment.match.MatchDetailFra;
import com.google.gson.JsonArray;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** Seeding matches on the backend and reading what the match screens show. */
final class Matches {

    private Matches() {
    }

    static String time(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis() + days * 86400000L);
    }

    /** A match of uid for 4 teams (type "0" anyone, "2" members of the circles); returns its mid. */
    static String create(String uid, String type, String... circles) throws Exception {
        return TestApp.post("addmatchs", "uid", uid, "name", "cup", "icon", "http://127.0.0.1/cup.png", "rankscount", "4",
                "roomcount", "1", "type", type, "signupendtime", time(1), "begintime", time(7), "explaindesc", "rules",
                "circleslist", Arrays.asList(circles)).getAsJsonObject("dataobject").get("mid").getAsString();
    }

    /** uid's team in mid; returns its rid. */
    static String team(String uid, String mid) throws Exception {
        return TestApp.post("addranksmatchs", "uid", uid, "mid", mid).getAsJsonObject("dataobject").get("rid").getAsString();
    }

    static JsonArray teams(String mid) throws Exception {
        return TestApp.post("matchsdetail", "mid", mid).getAsJsonObject("dataobject").getAsJsonArray("ranksList");
    }

    static NaviActivity open(String mid) {
        Bundle args = new Bundle();
        args.putString("mid", mid);
        return TestApp.open(MatchDetailFra.class, args);
    }

    /** Team row i of the match screen. */
    static View row(Activity a, int i) {
        return TestApp.row(a.findViewById(android.R.id.content), R.id.lvTeams, i);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The screen that a was last asked to open (ActivitySwitcher.startFragment), opened. */
    static NaviActivity started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        NaviActivity screen = Robolectric.buildActivity(NaviActivity.class, next).setup().get();
        TestApp.settle();
        return screen;
    }
}
