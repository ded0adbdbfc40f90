/*
 * Message passed between chat screens: a type, the conversation concerned and an optional draft,
 * put together by Builder.
 */
package jiguang.chat.entity;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 会话列表的事件: a conversation created or deleted, or the draft left in a conversation.
 */
public class Event {

    private EventType type;
    private Conversation conversation;
    private String draft;

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getDraft() {
        return draft;
    }

    public static class Builder {
        /**
         * The builder fills this single instance and build returns that same object, so setters
         * called after build still change the built event; any field never set stays null.
         */
        private final Event event = new Event();

        public Builder setType(EventType type) {
            event.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            event.conversation = conversation;
            return this;
        }

        public Builder setDraft(String draft) {
            event.draft = draft;
            return this;
        }

        public Event build() {
            return event;
        }
    }
}
