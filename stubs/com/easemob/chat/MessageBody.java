// Stand-in for the Easemob chat SDK (com.easemob.chat): what a message carries.
package com.easemob.chat;

public abstract class MessageBody {
}
