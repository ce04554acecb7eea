/*
 * Stand-in for the customer-service (kefu) SDK: tells which kind of service card a message is.
 * The stand-in's chat carries only typed text, so every message is a general one.
 */
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

public class MessageHelper {

    public enum ExtMsgType {
        GeneralMsg, ToCustomServiceMsg, RobotMenuMsg, ArticlesMsg, FormMsg, TrackMsg, OrderMsg,
        EvaluationMsg, CustomEmojiMsg
    }

    public static ExtMsgType getMessageExtType(Message message) {
        return ExtMsgType.GeneralMsg;
    }
}
