/*
 * Exposes one nickName field through a getter only; nothing in this class ever assigns it.
 */
package cn.welbenix.base.model;

/**
 * 网页发起聊天时传来的对方信息
 */
public class JsBridgeChatModel {

    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
