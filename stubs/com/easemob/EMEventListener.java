// Stand-in for the Easemob chat SDK (com.easemob): hears the chat events (new messages, acks).
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
