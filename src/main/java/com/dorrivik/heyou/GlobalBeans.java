/*
 * Creates one shared holder for the app's EventCenter on first use; getSelf is synchronized, so
 * two threads calling it first still get a single instance.
 */
package com.dorrivik.heyou;

import com.dorrivik.heyou.biz.EventCenter;

/**
 * Process-wide singletons shared by the screens.
 */
public class GlobalBeans {

    private static GlobalBeans self;

    private final EventCenter eventCenter = new EventCenter();

    private GlobalBeans() {
    }

    public static synchronized GlobalBeans getSelf() {
        if (self == null) {
            self = new GlobalBeans();
        }
        return self;
    }

    public EventCenter getEventCenter() {
        return eventCenter;
    }
}
