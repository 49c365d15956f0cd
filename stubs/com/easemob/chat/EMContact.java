// Stand-in for the Easemob chat SDK (com.easemob.chat): a party one chats with (a user or a group).
package com.easemob.chat;

public class EMContact {
    protected String username;

    public EMContact(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
