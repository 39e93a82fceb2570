/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib.MessageTag): a small working replacement,
 * not the library's code.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a message type on the wire (value, e.g. "RCD:GiftMsg") and how it is kept: flag 1 stores
 * it, flag 3 (ISCOUNTED) stores it and counts it as unread for the receiver.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;

    String value();

    int flag() default ISPERSISTED;
}
