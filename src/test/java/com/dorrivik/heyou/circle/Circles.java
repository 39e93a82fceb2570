package com.dorrivik.heyou.circle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.TestApp;
import com.dorrivik.heyou.rong.message.CustomeGroupTipMessage;
import com.dorrivik.heyou.ui.activity.NaviActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.robolectric.Shadows.shadowOf;

/** Seeding circles on the backend, and reading what the screens, the server and the group chat hold. */
final class Circles {

    private Circles() {
    }

    /** A circle of uid (type "0" team, "1" ordinary); returns its cid. */
    static String create(String uid, String name, String type) throws Exception {
        return TestApp.post("addcircles", "uid", uid, "name", name, "icon", System.getProperty("heyou.server") + "/upload/1.png",
                "type", type, "introduction", "about " + name).getAsJsonObject("dataobject").get("cid").getAsString();
    }

    /** uid applies and the owner agrees, as their devices would. */
    static void join(String cid, String owner, String uid) throws Exception {
        TestApp.post("applyaddcircles", "uid", uid, "cid", cid);
        JsonObject notice = TestApp.post("sysmymessage", "uid", owner).getAsJsonArray("dataList").get(0).getAsJsonObject();
        TestApp.post("agreeaddcircles", "uid", owner, "mid", notice.get("objid").getAsString(), "type", "0");
    }

    static JsonObject detail(String cid, String uid) throws Exception {
        return TestApp.post("circlesdetail", "uid", uid, "cid", cid).getAsJsonObject("dataobject");
    }

    /** The usertype of uid in cid, or null for a non-member. */
    static String role(String cid, String uid) throws Exception {
        for (JsonElement m : detail(cid, uid).getAsJsonArray("memberList")) {
            if (m.getAsJsonObject().get("userid").getAsString().equals(uid)) {
                return m.getAsJsonObject().get("usertype").getAsString();
            }
        }
        return null;
    }

    static Bundle args(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }

    /** The latest group notice in the chat of cid, or null. */
    static CustomeGroupTipMessage lastTip(String cid) {
        final Message[] last = new Message[1];
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, cid, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                last[0] = messages.isEmpty() ? null : messages.get(messages.size() - 1);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return last[0] == null ? null : (CustomeGroupTipMessage) last[0].getContent();
    }

    static View row(Activity activity, int recyclerId, int position) {
        return TestApp.row(activity.getWindow().getDecorView(), recyclerId, position);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int count(Activity activity, int recyclerId) {
        return ((RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    /** The arguments of the screen that activity opened last (ActivitySwitcher.startFragment). */
    static Bundle nextArgs(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getBundleExtra(NaviActivity.EXTRA_ARGS);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.settle();
    }

    /** Taps the view id in the row at position of the list recyclerId. */
    static void tap(Activity activity, int recyclerId, int position, int id) {
        row(activity, recyclerId, position).findViewById(id).performClick();
        TestApp.settle();
    }

    static boolean shown(Activity activity, int recyclerId, int position, int id) {
        return row(activity, recyclerId, position).findViewById(id).isShown();
    }

    /** The items of the bottom menu (tag "Menu") that the screen opened; closes it. */
    static List<String> menu(NaviActivity activity) {
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Menu");
        ViewGroup items = menu.getView().findViewById(R.id.llItems);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            texts.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        menu.dismissAllowingStateLoss();
        TestApp.settle();
        return texts;
    }
}
