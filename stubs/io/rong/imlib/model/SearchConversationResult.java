/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib.model.SearchConversationResult): a small
 * working replacement, not the library's code.
 */
package io.rong.imlib.model;

/** A conversation with the number of its messages that matched a search. */
public class SearchConversationResult {

    private final Conversation conversation;
    private final int matchCount;

    public SearchConversationResult(Conversation conversation, int matchCount) {
        this.conversation = conversation;
        this.matchCount = matchCount;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public int getMatchCount() {
        return matchCount;
    }
}
