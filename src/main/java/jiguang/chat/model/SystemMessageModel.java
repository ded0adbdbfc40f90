/*
 * Plain holder for one system message: its time as a long and three strings from the custom
 * message, each read and written through its own getter and setter with no checks, so each string
 * stays null until set.
 */
package jiguang.chat.model;

/**
 * 系统消息: the create time and the custom message's content_text, customMsgType and msgDisplay.
 */
public class SystemMessageModel {

    /**
     * Holds whatever long the caller sets and stays 0 until setMsgDate is called.
     */
    private long msgDate;
    private String content_text;
    private String customMsgType;
    private String msgDisplay;

    public long getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(long msgDate) {
        this.msgDate = msgDate;
    }

    public String getContent_text() {
        return content_text;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }

    public String getCustomMsgType() {
        return customMsgType;
    }

    public void setCustomMsgType(String customMsgType) {
        this.customMsgType = customMsgType;
    }

    public String getMsgDisplay() {
        return msgDisplay;
    }

    public void setMsgDisplay(String msgDisplay) {
        this.msgDisplay = msgDisplay;
    }
}
