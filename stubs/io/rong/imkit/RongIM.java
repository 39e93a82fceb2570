/*
 * Stand-in for the RongCloud IM SDK (io.rong.imkit.RongIM): a small working replacement, not the
 * library's code. It is the UI side of the in-memory IM service of io.rong.imlib.RongIMClient:
 * message providers, the click and receive listeners, and opening the app's conversation screen.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.LocationMessageItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIM {

    /** Lets the app take clicks in the chat first; true means handled. */
    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** The app's source of a user's name, for users the IM knows only by id; it may answer later, through refreshUserInfoCache. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> PROVIDERS = new LinkedHashMap<>();
    private static ConversationClickListener conversationClickListener;
    private static UserInfoProvider userInfoProvider;

    static {
        registerMessageTemplate(new TextMessageItemProvider());
        registerMessageTemplate(new LocationMessageItemProvider());
    }

    private final Map<String, String> groupNames = new HashMap<>();
    private final Map<String, String> titles = new HashMap<>();
    private final Map<String, String> userNames = new HashMap<>();
    private final Set<String> askedUsers = new HashSet<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Signs the user in; the stand-in's token is the user id. */
    public static void connect(String token, RongIMClient.ResultCallback<String> callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** Registers the provider for the content type named by its @ProviderTag. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        PROVIDERS.put(tag.messageContent(), provider);
    }

    /** The provider for a content class, or null when none is registered. */
    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return PROVIDERS.get(type);
    }

    /** Every registered provider, the built-in ones first. */
    public static List<IContainerItemProvider.MessageProvider> getMessageTemplates() {
        return new ArrayList<>(PROVIDERS.values());
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    /** The app's listener of the messages the connected user receives. */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /** Remembers a user's name; the conversation list shows it for their private chat. */
    public void refreshUserInfoCache(UserInfo info) {
        userNames.put(info.getUserId(), info.getName());
        RongIMClient.getInstance().changed();
    }

    /**
     * Opens the app's conversation screen through its data URI,
     * rong://{package}/conversation/{private|group}?targetId=..&title=.., with the extras given.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle extras) {
        if (title != null) {
            titles.put(type.getName() + "/" + targetId, title);
        }
        Uri.Builder uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, null);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title, null);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetId, title, null);
    }

    /**
     * The title the conversation was last opened with, else (private chats) the user's name, asked
     * once of the provider, else its target id.
     */
    public String getConversationTitle(Conversation.ConversationType type, String targetId) {
        String title = titles.get(type.getName() + "/" + targetId);
        if (title == null && type == Conversation.ConversationType.PRIVATE) {
            if (!userNames.containsKey(targetId) && userInfoProvider != null && askedUsers.add(targetId)) {
                UserInfo info = userInfoProvider.getUserInfo(targetId);
                if (info != null) {
                    userNames.put(targetId, info.getName());
                }
            }
            title = userNames.get(targetId);
        }
        return title != null ? title : targetId;
    }

    public void sendMessage(Message message, String pushContent, String pushData, RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId) {
        RongIMClient.getInstance().removeConversation(type, targetId, null);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    /** Remembers a member's name in a group; the group chat shows it over their messages. */
    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        groupNames.put(info.getGroupId() + "/" + info.getUserId(), info.getNickname());
    }

    /** A member's name in a group, else their user id. */
    public String getGroupUserName(String groupId, String userId) {
        String name = groupNames.get(groupId + "/" + userId);
        return name != null ? name : userId;
    }
}
