// Stand-in for the Easemob chat SDK (com.easemob.chat): a chat group and its members.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup extends EMContact {
    String groupName;
    String description = "";
    String owner;
    final List<String> members = new ArrayList<String>();
    /** The members who turned the group's messages off. */
    final List<String> blockedBy = new ArrayList<String>();
    /** The users the app's server took out of the group (they left it): reaching it no longer lets them in. */
    final List<String> left = new ArrayList<String>();

    EMGroup(String groupId, String owner) {
        super(groupId);
        this.groupName = groupId;
        this.owner = owner;
        members.add(owner);
    }

    public String getGroupId() {
        return username;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    public synchronized int getAffiliationsCount() {
        return members.size();
    }

    /** Whether the current user turned the group's messages off. */
    public synchronized boolean isMsgBlocked() {
        return blockedBy.contains(EMChatManager.getInstance().getCurrentUser());
    }

    public boolean getMsgBlocked() {
        return isMsgBlocked();
    }
}
