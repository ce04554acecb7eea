/*
 * Stand-in for the customer-service (kefu) SDK: one chat message, with its type, body, time and
 * the user it is from and the conversation it goes to. The stand-in's chat makes text messages.
 */
package com.hyphenate.chat;

public class Message {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    private final Type type;
    private final EMMessageBody body;
    private final long time;
    private final String from;
    private final String to;

    Message(Type type, EMMessageBody body, long time, String from, String to) {
        this.type = type;
        this.body = body;
        this.time = time;
        this.from = from;
        this.to = to;
    }

    /** A text message from the signed-in user to the conversation {@code to}, timed now. */
    public static Message createTxtSendMessage(String content, String to) {
        return new Message(Type.TXT, new EMTextMessageBody(content), System.currentTimeMillis(),
                ChatClient.getInstance().currentUserName(), to);
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody body() {
        return body;
    }

    public long messageTime() {
        return time;
    }

    public String from() {
        return from;
    }

    public String to() {
        return to;
    }
}
