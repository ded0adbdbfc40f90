/*
 * Stand-in for JMessage's PromptContent (cn.jpush.im.android.api.content.PromptContent); the JMessage IM SDK
 * (cn.jiguang.sdk:jmessage) is not served by any public Maven repository and its IM server cannot
 * be reached from here. Part of the local message store behind JMessageClient.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

/** What a retracted message shows instead of its content. */
public class PromptContent extends MessageContent {

    private final String promptText;

    public PromptContent(String promptText) {
        this.promptText = promptText;
    }

    public String getPromptText() {
        return promptText;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.prompt;
    }
}
