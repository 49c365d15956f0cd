// Stand-in for the Easemob chat SDK (com.easemob.chat): the chat settings.
package com.easemob.chat;

public class EMChatOptions {
    boolean chatroomOwnerLeaveAllowed;

    public void allowChatroomOwnerLeave(boolean allowed) {
        this.chatroomOwnerLeaveAllowed = allowed;
    }
}
