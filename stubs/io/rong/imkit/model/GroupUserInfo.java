/*
 * Stand-in for the RongCloud IM SDK (io.rong.imkit.model.GroupUserInfo): a small working
 * replacement, not the library's code.
 */
package io.rong.imkit.model;

/** A member's display name inside one group. */
public class GroupUserInfo {

    private final String groupId;
    private final String userId;
    private final String nickname;

    public GroupUserInfo(String groupId, String userId, String nickname) {
        this.groupId = groupId;
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}
