// Stand-in for the Easemob chat SDK (com.easemob.chat): the text of a text message.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** As Easemob writes a text body: txt:"the text". */
    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
