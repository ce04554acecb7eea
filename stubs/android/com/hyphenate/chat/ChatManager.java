/*
 * Stand-in for the customer-service (kefu) SDK: keeps the signed-in user's conversations. They are
 * stored as JSON in SharedPreferences, so a chat is read back after a restart; there is no
 * network. Message listeners hear of every message added.
 */
package com.hyphenate.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatManager {

    public interface MessageListener {
        void onMessage(List<Message> messages);
    }

    private final ChatClient client;
    private final Map<String, Conversation> conversations = new HashMap<>();
    private final List<MessageListener> listeners = new ArrayList<>();

    ChatManager(ChatClient client) {
        this.client = client;
    }

    /** The conversation with {@code id}; an empty one if nothing was said there yet. */
    public Conversation getConversation(String id) {
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = load(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void sendMessage(Message message) {
        Conversation conversation = getConversation(message.to());
        conversation.add(message);
        save(conversation);
        List<Message> added = new ArrayList<>();
        added.add(message);
        for (MessageListener listener : new ArrayList<>(listeners)) {
            listener.onMessage(added);
        }
    }

    public void addMessageListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Forgets the loaded conversations, when the signed-in user changes. */
    void clear() {
        conversations.clear();
    }

    private String key(String id) {
        return "conversation_" + client.currentUserName() + "_" + id;
    }

    private Conversation load(String id) {
        Conversation conversation = new Conversation(id);
        if (!client.isLoggedInBefore()) {
            return conversation;
        }
        try {
            JSONArray array = new JSONArray(client.prefs().getString(key(id), "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                conversation.add(new Message(new EMTextMessageBody(o.optString("text")), o.getLong("time"), id));
            }
        } catch (JSONException e) {
            // A damaged entry reads as an empty conversation.
        }
        return conversation;
    }

    private void save(Conversation conversation) {
        if (!client.isLoggedInBefore()) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (Message m : conversation.getAllMessages()) {
                JSONObject o = new JSONObject();
                o.put("text", m.body().getMessage());
                o.put("time", m.messageTime());
                array.put(o);
            }
        } catch (JSONException e) {
            return;
        }
        client.prefs().edit().putString(key(conversation.conversationId()), array.toString()).apply();
    }
}
