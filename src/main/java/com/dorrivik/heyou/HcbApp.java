package com.dorrivik.heyou;

import android.app.Application;

import com.dorrivik.heyou.bean.ResultBean;
import com.dorrivik.heyou.biz.EventCenter;
import com.dorrivik.heyou.event.RongMessageEvent;
import com.dorrivik.heyou.http.OkHttpHelper;
import com.dorrivik.heyou.http.SpotsCallBack;
import com.dorrivik.heyou.http.Url;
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
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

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
        // The IM knows a user who writes first only by id: their name comes from their profile.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(final String userId) {
                Map<String, Object> map = new HashMap<>();
                map.put("cmd", "userinfo");
                map.put("uid", userId);
                OkHttpHelper.getInstance().post_json(HcbApp.this, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(HcbApp.this) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean.dataobject != null) {
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, resultBean.dataobject.nickname, null));
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
                return null;
            }
        }, true);
        // Each private message received is one point of intimacy with its sender (ConversationActivity).
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    EventBus.getDefault().post(new RongMessageEvent(1, message.getSenderUserId()));
                }
                return false;
            }
        });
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
