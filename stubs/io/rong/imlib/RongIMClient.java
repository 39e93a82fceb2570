/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib.RongIMClient): a small working replacement,
 * not the library's code. There is no IM server: the messages live in this process's memory, and
 * every user who is connected on this device (one at a time) sees the conversations that concern
 * them, so a message one user sends shows up, unread, when the other signs in (and reaches the
 * app's receive listener then, as an IM server delivers offline messages on connect).
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The message store and its client calls. Callbacks are answered at once, on the caller's thread. */
public class RongIMClient {

    public enum ErrorCode {
        PARAMETER_ERROR
    }

    /** The app's listener of incoming messages; left is how many more of this batch follow. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** A stored message: the content kept only as its encoded bytes. */
    private static class Record {
        int id;
        Conversation.ConversationType type;
        String senderId;
        String targetId;
        String objectName;
        byte[] data;
        long sentTime;
        String pushContent;
    }

    /** One user's side of one conversation. */
    private static class State {
        boolean listed;
        boolean top;
        Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.NOTIFY;
        int unread;
        int clearedUpTo;
        long touched;
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(LocationMessage.class);
    }

    private final List<Record> records = new ArrayList<>();
    /** user id → conversation key ("GROUP/12") → that user's state of it. */
    private final Map<String, Map<String, State>> states = new HashMap<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    /** user id → stored messages not yet handed to the receive listener while that user was connected. */
    private final Map<String, List<Record>> inbox = new HashMap<>();
    private static OnReceiveMessageListener receiveListener;
    private Handler handler;
    private String currentUserId = "";
    private long lastSentTime;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Makes a content type known by the name in its @MessageTag, so stored messages can be decoded. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        TYPES.put(tag.value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** The stand-in has no token server: the token is the user id itself. */
    public void connect(String token, ResultCallback<String> callback) {
        currentUserId = token == null ? "" : token;
        changed();
        if (callback != null) {
            callback.onSuccess(currentUserId);
        }
        deliver();
    }

    /**
     * Hands the connected user's waiting messages, oldest first, to the receive listener. Only the
     * connected user sends, so a receiver is always signed out when a message is sent: it gets it here.
     */
    private void deliver() {
        List<Record> waiting = inbox.remove(currentUserId);
        for (int i = 0; waiting != null && i < waiting.size(); i++) {
            Record r = waiting.get(i);
            Message m = decode(r, r.type == Conversation.ConversationType.PRIVATE ? r.senderId : r.targetId);
            if (m != null && receiveListener != null) {
                receiveListener.onReceived(m, waiting.size() - 1 - i);
            }
        }
    }

    public void logout() {
        currentUserId = "";
        changed();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Runs the listener (on the main thread) after any change to the current user's messages or list. */
    public void addOnChangeListener(Runnable listener) {
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void removeOnChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /**
     * Stores the message from the current user, lists the conversation for both sides and counts
     * it unread for the receivers when its type is counted. pushContent is what the conversation
     * list shows for contents that give no summary of their own.
     */
    public void sendMessage(Message message, String pushContent, String pushData, ResultCallback<Message> callback) {
        MessageContent content = message.getContent();
        if (content == null || message.getTargetId() == null || message.getConversationType() == null
                || !TYPES.containsKey(message.getObjectName())) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        int flag = content.getClass().getAnnotation(MessageTag.class).flag();
        Record r = new Record();
        r.type = message.getConversationType();
        r.senderId = currentUserId;
        r.targetId = message.getTargetId();
        r.objectName = message.getObjectName();
        r.data = content.encode();
        // Strictly increasing, so a sent time names one message (the app keys flags by it).
        r.sentTime = Math.max(System.currentTimeMillis(), lastSentTime + 1);
        lastSentTime = r.sentTime;
        r.pushContent = pushContent;
        if ((flag & MessageTag.ISPERSISTED) != 0) {
            r.id = records.size() + 1;
            records.add(r);
            State own = state(currentUserId, r.type, r.targetId, true);
            own.listed = true;
            own.touched = r.sentTime;
            for (Map.Entry<String, State> e : receivers(r).entrySet()) {
                State receiver = e.getValue();
                List<Record> waiting = inbox.get(e.getKey());
                if (waiting == null) {
                    inbox.put(e.getKey(), waiting = new ArrayList<>());
                }
                waiting.add(r);
                receiver.listed = true;
                receiver.touched = r.sentTime;
                if ((flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
                    receiver.unread++;
                }
            }
        }
        message.setMessageId(r.id);
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(r.sentTime);
        message.setPushContent(pushContent);
        changed();
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /** The other side of a private chat; every other user who has opened the group, for groups (user id → state). */
    private Map<String, State> receivers(Record r) {
        Map<String, State> list = new LinkedHashMap<>();
        if (r.type == Conversation.ConversationType.PRIVATE) {
            if (!r.targetId.equals(r.senderId)) {
                list.put(r.targetId, state(r.targetId, r.type, r.senderId, true));
            }
        } else {
            for (Map.Entry<String, Map<String, State>> user : states.entrySet()) {
                State s = user.getValue().get(key(r.type, r.targetId));
                if (s != null && !user.getKey().equals(r.senderId)) {
                    list.put(user.getKey(), s);
                }
            }
        }
        return list;
    }

    /** The current user's messages of one conversation, oldest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, ResultCallback<List<Message>> callback) {
        callback.onSuccess(messages(type, targetId));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> list = new ArrayList<>();
        Map<String, State> mine = states.get(currentUserId);
        if (mine != null) {
            for (Map.Entry<String, State> e : mine.entrySet()) {
                if (e.getValue().listed) {
                    list.add(conversation(e.getKey(), e.getValue()));
                }
            }
        }
        final Map<Conversation, Long> times = new HashMap<>();
        for (Conversation c : list) {
            times.put(c, Math.max(c.getSentTime(), mine.get(key(c.getConversationType(), c.getTargetId())).touched));
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(times.get(b), times.get(a));
            }
        });
        callback.onSuccess(list);
    }

    /** Answers null when the conversation is not in the current user's list. */
    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        State s = state(currentUserId, type, targetId, false);
        callback.onSuccess(s == null || !s.listed ? null : conversation(key(type, targetId), s));
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        State s = state(currentUserId, type, targetId, false);
        callback.onSuccess(s == null ? Conversation.ConversationNotificationStatus.NOTIFY : s.status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        state(currentUserId, type, targetId, true).status = status;
        changed();
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    /** Pinning a conversation that is not listed yet lists it, as an empty one. */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top, ResultCallback<Boolean> callback) {
        State s = state(currentUserId, type, targetId, true);
        s.top = top;
        if (top && !s.listed) {
            s.listed = true;
            s.touched = System.currentTimeMillis();
        }
        changed();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Takes the conversation off the current user's list (and unpins it); its messages stay. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        State s = state(currentUserId, type, targetId, false);
        // Only a change is announced: a provider removes its conversation each time it is drawn.
        if (s != null && (s.listed || s.top || s.unread != 0)) {
            s.listed = false;
            s.top = false;
            s.unread = 0;
            changed();
        }
        if (callback != null) {
            callback.onSuccess(s != null);
        }
    }

    /** Deletes the conversation's messages for the current user only. */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        State s = state(currentUserId, type, targetId, true);
        s.clearedUpTo = records.size();
        s.unread = 0;
        changed();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Marks the conversation read; opening a group this way also makes its later messages reach this user. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        State s = state(currentUserId, type, targetId, true);
        if (s.unread != 0) {
            s.unread = 0;
            changed();
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Counts, per listed conversation of the given types, the text messages that contain the keyword. */
    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
                                    ResultCallback<List<SearchConversationResult>> callback) {
        List<SearchConversationResult> results = new ArrayList<>();
        Map<String, State> mine = states.get(currentUserId);
        if (mine != null && keyword != null && !keyword.isEmpty()) {
            List<Conversation.ConversationType> typeList = Arrays.asList(types);
            List<String> names = Arrays.asList(objectNames);
            for (Map.Entry<String, State> e : mine.entrySet()) {
                Conversation c = conversation(e.getKey(), e.getValue());
                if (!e.getValue().listed || !typeList.contains(c.getConversationType())) {
                    continue;
                }
                int count = 0;
                for (Message m : messages(c.getConversationType(), c.getTargetId())) {
                    if (names.contains(m.getObjectName()) && m.getContent() instanceof TextMessage
                            && ((TextMessage) m.getContent()).getContent() != null
                            && ((TextMessage) m.getContent()).getContent().contains(keyword)) {
                        count++;
                    }
                }
                if (count > 0) {
                    results.add(new SearchConversationResult(c, count));
                }
            }
        }
        callback.onSuccess(results);
    }

    private List<Message> messages(Conversation.ConversationType type, String targetId) {
        State s = state(currentUserId, type, targetId, false);
        int clearedUpTo = s == null ? 0 : s.clearedUpTo;
        List<Message> list = new ArrayList<>();
        for (Record r : records) {
            if (r.id <= clearedUpTo || r.type != type) {
                continue;
            }
            boolean mine = type == Conversation.ConversationType.PRIVATE
                    ? (r.senderId.equals(currentUserId) && r.targetId.equals(targetId))
                    || (r.senderId.equals(targetId) && r.targetId.equals(currentUserId))
                    : r.targetId.equals(targetId);
            Message m = mine ? decode(r, targetId) : null;
            if (m != null) {
                list.add(m);
            }
        }
        return list;
    }

    /** Rebuilds the content from its bytes through the type's byte[] constructor. */
    private Message decode(Record r, String targetId) {
        Class<? extends MessageContent> cls = TYPES.get(r.objectName);
        if (cls == null) {
            return null;
        }
        MessageContent content;
        try {
            content = cls.getConstructor(byte[].class).newInstance((Object) r.data);
        } catch (ReflectiveOperationException e) {
            return null;
        }
        Message m = Message.obtain(targetId, r.type, content);
        m.setMessageId(r.id);
        m.setObjectName(r.objectName);
        m.setSenderUserId(r.senderId);
        m.setMessageDirection(Objects.equals(r.senderId, currentUserId)
                ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setSentTime(r.sentTime);
        m.setPushContent(r.pushContent);
        return m;
    }

    private Conversation conversation(String key, State s) {
        int slash = key.indexOf('/');
        Conversation c = new Conversation(Conversation.ConversationType.valueOf(key.substring(0, slash)), key.substring(slash + 1));
        c.setTop(s.top);
        c.setNotificationStatus(s.status);
        c.setUnreadMessageCount(s.unread);
        List<Message> list = messages(c.getConversationType(), c.getTargetId());
        c.setLatestMessage(list.isEmpty() ? null : list.get(list.size() - 1));
        return c;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + "/" + targetId;
    }

    private State state(String userId, Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, State> user = states.get(userId);
        if (user == null) {
            if (!create) {
                return null;
            }
            user = new LinkedHashMap<>();
            states.put(userId, user);
        }
        State s = user.get(key(type, targetId));
        if (s == null && create) {
            s = new State();
            user.put(key(type, targetId), s);
        }
        return s;
    }

    /**
     * Tells the listeners once, after the current main-thread work, however many changes it made
     * (RongIM calls it too, when a user's name becomes known).
     */
    public void changed() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(notifyListeners);
        handler.post(notifyListeners);
    }

    private final Runnable notifyListeners = new Runnable() {
        @Override
        public void run() {
            for (Runnable listener : new ArrayList<>(changeListeners)) {
                listener.run();
            }
        }
    };
}
