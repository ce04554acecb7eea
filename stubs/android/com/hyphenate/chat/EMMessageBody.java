/*
 * Stand-in for the customer-service (kefu) SDK: the content of a chat message.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
