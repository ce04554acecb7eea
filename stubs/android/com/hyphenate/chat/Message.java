/*
 * Stand-in for the customer-service (kefu) SDK: one chat message, with its body, time and the
 * conversation it goes to. The stand-in's chat has only text messages, all from the signed-in user.
 */
package com.hyphenate.chat;

public class Message {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    private final EMTextMessageBody body;
    private final long time;
    private final String to;

    Message(EMTextMessageBody body, long time, String to) {
        this.body = body;
        this.time = time;
        this.to = to;
    }

    /** A text message from the signed-in user to the conversation {@code to}, timed now. */
    public static Message createTxtSendMessage(String content, String to) {
        return new Message(new EMTextMessageBody(content), System.currentTimeMillis(), to);
    }

    public Type getType() {
        return Type.TXT;
    }

    public EMTextMessageBody body() {
        return body;
    }

    public long messageTime() {
        return time;
    }

    public String to() {
        return to;
    }
}
