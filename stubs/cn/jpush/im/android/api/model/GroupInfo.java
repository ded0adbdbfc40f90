/*
 * Stand-in for JMessage's GroupInfo (cn.jpush.im.android.api.model.GroupInfo); the JMessage IM SDK
 * (cn.jiguang.sdk:jmessage) is not served by any public Maven repository and its IM server cannot
 * be reached from here. Part of the local message store behind JMessageClient.
 */
package cn.jpush.im.android.api.model;

public class GroupInfo {

    private final long groupID;
    private String groupName;

    public GroupInfo(long groupID) {
        this.groupID = groupID;
        this.groupName = String.valueOf(groupID);
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }
}
