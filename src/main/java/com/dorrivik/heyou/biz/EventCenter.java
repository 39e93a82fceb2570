/*
 * Keeps one listener list per event type in an EnumMap guarded by the instance's lock, and
 * delivers each notice on the main looper. Registering, unregistering and the copying step of
 * dispatch all hold that lock, while the listener callbacks run outside it.
 */
package com.dorrivik.heyou.biz;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own event bus for simple typed notices: listeners register per EventType and
 * sendType delivers an HcbEvent to each of them on the main thread.
 */
public class EventCenter {

    public enum EventType {
        EVT_LOGIN, EVT_LOGOUT, EVT_EDITINFO, EVT_RZSUCCESS, EVT_PaySuccess,
        EVT_DoFriend, EVT_FOLLOW, EVT_DOGROUP, EVT_GROUPDISSMISS,
        EVT_PUSHDT, EVT_REPLYDT, EVT_COMMENTDT, EVT_REFRESHJDQS,
        EVT_AREADONE, EVT_DOTEST, EVT_INVITEGAME, EVT_SENDGIFT
    }

    public static class HcbEvent {
        public EventType type;

        public HcbEvent(EventType type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(HcbEvent event);
    }

    private final Map<EventType, List<EventListener>> listeners = new EnumMap<>(EventType.class);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized void registEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        // A listener registered twice for the same type is still called only once per event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregistEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Removes the listener from every type (used by the base screens when they are destroyed). */
    public synchronized void unregistEvent(EventListener listener) {
        for (List<EventListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public void sendType(EventType type) {
        final HcbEvent event = new HcbEvent(type);
        // On the main thread, listeners run at once, before sendType returns; from any other
        // thread the event is queued on the main looper and delivered later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private void dispatch(HcbEvent event) {
        List<EventListener> copy;
        // The list is copied under the lock and the listeners are called after the lock is
        // released, so a listener may register or unregister during onEvent without a
        // ConcurrentModificationException; such changes apply from the next event, and listeners
        // run in registration order.
        synchronized (this) {
            List<EventListener> list = listeners.get(event.type);
            if (list == null || list.isEmpty()) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (EventListener listener : copy) {
            listener.onEvent(event);
        }
    }
}
