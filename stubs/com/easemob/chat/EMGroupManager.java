// Stand-in for the Easemob chat SDK (com.easemob.chat): the chat groups, kept in memory. The app's own server
// hands out the groups and who is in them: a group is made when the app's server keeps its owner's join,
// under that owner, or else when it is first reached by its id, with that user as its owner; each user who
// reaches it, or whom its owner adds, is a member, until the app's server takes him out of it (he left it). A
// group message goes to all its members who have not turned it off.
package com.easemob.chat;

import com.easemob.EMGroupChangeListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final List<EMGroupChangeListener> listeners = new ArrayList<EMGroupChangeListener>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** The group; the logged-in user who reaches it is one of its members. */
    synchronized EMGroup group(String groupId) {
        String me = EMChatManager.getInstance().getCurrentUser();
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId, me);
            groups.put(groupId, group);
        } else if (me.length() > 0 && !group.members.contains(me) && !group.left.contains(me)) {
            group.members.add(me);
        }
        return group;
    }

    public void loadAllGroups() {
    }

    /** The groups the logged-in user is a member of. */
    public synchronized List<EMGroup> getAllGroups() {
        String me = EMChatManager.getInstance().getCurrentUser();
        List<EMGroup> mine = new ArrayList<EMGroup>();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(me)) {
                mine.add(group);
            }
        }
        return mine;
    }

    /** The group the logged-in user reaches by its id (the app's server has let him in); none when logged out. */
    public synchronized EMGroup getGroup(String groupId) {
        return EMChatManager.getInstance().getCurrentUser().length() == 0 ? null : group(groupId);
    }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        if (EMChatManager.getInstance().getCurrentUser().length() == 0) {
            throw new EaseMobException("not logged in");
        }
        return group(groupId);
    }

    public synchronized void createOrUpdateLocalGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }

    public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
        EMGroup group;
        synchronized (this) {
            group = groups.get(groupId);
            if (group == null || !group.members.remove(username)) {
                throw new EaseMobException(username + " is not in group " + groupId);
            }
        }
        if (username.equals(EMChatManager.getInstance().getCurrentUser())) {
            for (EMGroupChangeListener listener : new ArrayList<EMGroupChangeListener>(listeners)) {
                listener.onUserRemoved(groupId, group.getGroupName());
            }
        }
    }

    /** The group's owner adds the users to it, back in if they had left it. */
    public synchronized void addUsersToGroup(String groupId, String[] newmembers) throws EaseMobException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new EaseMobException("group " + groupId + " not found");
        }
        for (String username : newmembers) {
            group.left.remove(username);
            if (!group.members.contains(username)) {
                group.members.add(username);
            }
        }
    }

    /** The app's server takes the user out of the group he left, as a real one does through the chat server. */
    public synchronized void deleteMember(String groupId, String username) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            group.members.remove(username);
            group.left.add(username);
        }
    }

    /** The app's server lets the user into the group he joins, back in if he had left it. */
    public synchronized void addMember(String groupId, String username) {
        EMGroup group = groups.get(groupId);
        if (group != null && group.left.remove(username)) {
            group.members.add(username);
        }
    }

    /** The app's server keeps the group's owner (his join says so): the group is his, made now if not yet. */
    public synchronized void setOwner(String groupId, String username) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            groups.put(groupId, new EMGroup(groupId, username));
        } else {
            group.owner = username;
        }
    }

    public synchronized void blockGroupMessage(String groupId) throws EaseMobException {
        EMGroup group = group(groupId);
        String me = EMChatManager.getInstance().getCurrentUser();
        if (!group.blockedBy.contains(me)) {
            group.blockedBy.add(me);
        }
    }

    public synchronized void unblockGroupMessage(String groupId) throws EaseMobException {
        group(groupId).blockedBy.remove(EMChatManager.getInstance().getCurrentUser());
    }

    public synchronized void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }
}
