/*
 * Kinds of Event: a conversation created or deleted, or its draft text.
 */
package jiguang.chat.entity;

public enum EventType {
    createConversation,
    deleteConversation,
    draft
}
