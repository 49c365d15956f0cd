// Stand-in for the Easemob chat SDK (com.easemob.chat): each user's blacklist, kept in memory. A user does
// not get the messages of the people on his blacklist.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    private final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();

    public static EMContactManager getInstance() {
        return instance;
    }

    private List<String> blackList(String user) {
        List<String> list = blackLists.get(user);
        if (list == null) {
            list = new ArrayList<String>();
            blackLists.put(user, list);
        }
        return list;
    }

    synchronized boolean blocks(String user, String sender) {
        return blackList(user).contains(sender);
    }

    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        String me = EMChatManager.getInstance().getCurrentUser();
        if (me.length() == 0) {
            throw new EaseMobException("not logged in");
        }
        if (!blackList(me).contains(username)) {
            blackList(me).add(username);
        }
    }

    /** The app's server puts the user on the blacklist of the one who blacklists him. */
    public synchronized void addToBlackList(String user, String username) {
        if (!blackList(user).contains(username)) {
            blackList(user).add(username);
        }
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<String>(blackList(EMChatManager.getInstance().getCurrentUser()));
    }

    public synchronized void saveBlackList(List<String> usernames) {
        List<String> list = blackList(EMChatManager.getInstance().getCurrentUser());
        list.clear();
        list.addAll(usernames);
    }
}
