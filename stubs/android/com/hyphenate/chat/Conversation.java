/*
 * Stand-in for the customer-service (kefu) SDK: the messages exchanged with one IM number, oldest
 * first.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final String id;
    private final List<Message> messages = new ArrayList<>();

    Conversation(String id) {
        this.id = id;
    }

    String conversationId() {
        return id;
    }

    /** The newest message, or null while the conversation is empty. */
    public Message latestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    void add(Message message) {
        messages.add(message);
    }
}
