// Stand-in for the Easemob chat SDK (com.easemob.chat): a chat room and the users in it.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom extends EMContact {
    final List<String> members = new ArrayList<String>();

    EMChatRoom(String roomId) {
        super(roomId);
    }

    public String getId() {
        return username;
    }

    public String getName() {
        return username;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }
}
