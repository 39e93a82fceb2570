/*
 * Stand-in for the RongCloud IM SDK (io.rong.imkit.model.ProviderTag): a small working
 * replacement, not the library's code.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a message provider to its content type and says how the chat shows its rows: with or
 * without the portraits, centred or on the sender's side, and whether the conversation list
 * prefixes a group summary with the sender's name. Read receipts are not kept (showReadState).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showPortrait() default true;

    boolean centerInHorizontal() default false;

    boolean showSummaryWithName() default true;

    boolean showReadState() default false;
}
