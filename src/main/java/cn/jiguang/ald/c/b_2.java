/*
 * Holds one process-wide connection flag, starting as false.
 */
package cn.jiguang.ald.c;

/**
 * 与推送服务器的连接状态。服务器在这里连不上，始终为 false
 */
public final class b_2 {
    public static volatile boolean c = false;

    private b_2() {
    }
}
