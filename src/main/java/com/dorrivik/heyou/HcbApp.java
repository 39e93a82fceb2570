package com.dorrivik.heyou;

import android.app.Application;

import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.rong.RongUtil;
import com.dorrivik.heyou.rong.message.CustomeEmoticonMessage;
import com.dorrivik.heyou.rong.message.CustomeEmoticonMessageItemProvider;
import com.dorrivik.heyou.rong.message.CustomeGameMessage;
import com.dorrivik.heyou.rong.message.CustomeGameMessageItemProvider;
import com.dorrivik.heyou.rong.message.CustomeGiftMessage;
import com.dorrivik.heyou.rong.message.CustomeGiftMessageItemProvider;
import com.dorrivik.heyou.rong.message.CustomeGroupTipMessage;
import com.dorrivik.heyou.rong.message.CustomeGroupTipMessageItemProvider;
import com.dorrivik.heyou.rong.message.CustomeMatchMessage;
import com.dorrivik.heyou.rong.message.CustomeMatchMessageItemProvider;
import com.dorrivik.heyou.rong.message.CustomeTipMessage;
import com.dorrivik.heyou.rong.message.CustomeTipMessageItemProvider;
import com.dorrivik.heyou.rong.message.CustomeTransportMoneyMessage;
import com.dorrivik.heyou.utils.SharePrefUtil;

import io.rong.imkit.RongIM;

/**
 * The application: sets up what the screens read from the start.
 */
public class HcbApp extends Application {

    /** The running application, for code that needs an application context. */
    public static HcbApp self;

    @Override
    public void onCreate() {
        super.onCreate();
        self = this;
        // The screens' typed notices (EventCenter) live in GlobalBeans; EventBus needs no set-up.
        GlobalBeans.getSelf();
        initRong();
    }

    /**
     * rong: initialises the IM client stand-in and registers the custom messages, their
     * providers, the emoticon tabs and the plugin module (filled by the IM part).
     */
    private void initRong() {
        RongIM.registerMessageType(CustomeEmoticonMessage.class);
        RongIM.registerMessageType(CustomeGameMessage.class);
        RongIM.registerMessageType(CustomeGiftMessage.class);
        RongIM.registerMessageType(CustomeGroupTipMessage.class);
        RongIM.registerMessageType(CustomeMatchMessage.class);
        RongIM.registerMessageType(CustomeTipMessage.class);
        RongIM.registerMessageType(CustomeTransportMoneyMessage.class);
        RongIM.registerMessageTemplate(new CustomeEmoticonMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomeGameMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomeGiftMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomeGroupTipMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomeMatchMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomeTipMessageItemProvider());
        RongUtil.setInputProvider();
        // The IM account is the app's user id: signed in now if someone is logged in, and again
        // on every login; signed out on logout.
        RongIM.connect(SharePrefUtil.getString(this, "uid", ""), null);
        EventCenter.EventListener account = new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.HcbEvent event) {
                if (event.type == EventCenter.EventType.EVT_LOGIN) {
                    RongIM.connect(SharePrefUtil.getString(HcbApp.this, "uid", ""), null);
                } else {
                    RongIM.getInstance().logout();
                }
            }
        };
        GlobalBeans.getSelf().getEventCenter().registEvent(account, EventCenter.EventType.EVT_LOGIN);
        GlobalBeans.getSelf().getEventCenter().registEvent(account, EventCenter.EventType.EVT_LOGOUT);
    }
}
