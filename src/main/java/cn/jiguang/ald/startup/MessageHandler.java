/*
 * Runs on a given Looper and turns integer message codes into calls on the owning ServiceCore and
 * on helpers for reporting, syncing and requests. Each message's bundle is first checked for a
 * target name: if it is empty or matches Globals.processName the message is handled here by its
 * what code, otherwise the bundle is forwarded to that target. Some codes queue others on this
 * same handler: 1006 and 1007 schedule 1011 and 1010 with delays, which gives a debounced idle
 * timeout and a delayed cache pass. Any exception while handling is caught silently, so a failing
 * case simply ends that message.
 */
package cn.jiguang.ald.startup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.ald.common.report.Reporter;
import cn.jiguang.ald.core.Globals;
import cn.jiguang.ald.core.remote.ActionDispatcher;
import cn.jiguang.ald.core.remote.MessageForwarder;
import cn.jiguang.ald.core.remote.SyncManager;
import cn.jiguang.ald.log.Logger;
import cn.jiguang.ald.util.ContextUtils;
import cn.jiguang.ald.util.StringUtils;

final class MessageHandler extends Handler {
    private static final String[] strings;

    // Strings are kept XOR-encoded and decoded once when the class loads.
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * The ServiceCore whose context, cache and callbacks the cases use; it is set once in the
     * constructor.
     */
    final ServiceCore owner;

    public MessageHandler(ServiceCore service, Looper looper) {
        // The Looper decides which thread handleMessage runs on, so every owner callback below
        // runs on that one thread, one message at a time.
        super(looper);
        this.owner = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger.debug(strings[1], new StringBuilder(strings[7]).append(msg.toString()).toString());
        try {
            // Starts empty so a message with no bundle counts as addressed to this process.
            String targetTo = "";
            Bundle bundle = msg.getData();
            if (bundle != null) {
                targetTo = bundle.getString(strings[11]);
            }
            // Only messages with no target, or with this process's name as target, reach the
            // switch; all others skip to forwarding.
            if (StringUtils.isEmpty(targetTo) || targetTo.equals(Globals.processName)) {
                int count;
                String sessionId;
                switch (msg.what) {
                    case 1001:
                        Logger.info(strings[1], strings[10]);
                        // Within code 1001 the context refresh runs before the default action is
                        // dispatched.
                        ContextUtils.refresh(this.owner.context.getApplicationContext());
                        ActionDispatcher.dispatch(this.owner.context, Constants.defaultAction);
                        return;
                    case 1002:
                        Reporter.report(this.owner.context);
                        return;
                    case 1003:
                        this.owner.restart();
                        return;
                    case 1004:
                        this.owner.setEnabled(true);
                        return;
                    case 1005:
                        this.owner.setEnabled(false);
                        return;
                    case 1006:
                        // Debounce: restart the idle timer and drop any pending cache check.
                        removeMessages(1011);
                        removeMessages(1010);
                        // Each 1006 pushes the 1011 deadline back: 1006 at 0 s and again at 2 s
                        // yields a single 1011 at about 5 s, and a 1010 queued by a 1007 in
                        // between is dropped.
                        sendEmptyMessageDelayed(1011, 3000L);
                        return;
                    case 1007:
                        // The cache pass runs 200 ms later unless a 1006 arrives within that
                        // window and removes it.
                        sendEmptyMessageDelayed(1010, 200L);
                        return;
                    case 1011:
                        this.owner.onIdleTimeout();
                        return;
                    case 1010:
                        // The owner's own cache field is passed back to it.
                        this.owner.processCache(this.owner.cache);
                        return;
                    case 1022:
                        this.owner.onHeartbeat();
                        return;
                    case 1031:
                        ContextUtils.refresh(this.owner.context.getApplicationContext());
                        return;
                    case 1032:
                        SyncManager.getInstance().sync(this.owner.context);
                        return;
                    case 7301:
                        // Codes 7301, 7303, 7304 and 7306 read a long under key 13 from the
                        // bundle; Bundle.getLong gives 0 when the key is missing.
                        this.owner.onRequestSent(msg.getData().getLong(strings[13]));
                        return;
                    case 7303:
                        this.owner.onRequestTimeout(msg.getData().getLong(strings[13]));
                        return;
                    case 7304:
                        this.owner.onRequestAcked(msg.getData().getLong(strings[13]));
                        return;
                    case 7306:
                        // Code 7306 also passes msg.arg2 as the result value.
                        this.owner.onRequestResult(msg.getData().getLong(strings[13]), msg.arg2);
                        return;
                    case 7307:
                        // Code 7307 clears the shared in-progress flag directly instead of going
                        // through the owner.
                        RequestState.inProgress.set(false);
                        return;
                    case 7401:
                        Bundle args = msg.getData();
                        if (args == null) {
                            Logger.error(strings[1], strings[6]);
                            return;
                        }
                        // Missing keys give 0 for the count and null for the bytes and path, and
                        // these values still go to send.
                        count = args.getInt(strings[14]);
                        byte[] bytes = args.getByteArray(strings[0]);
                        String path = args.getString(strings[4]);
                        RequestManager.getInstance().send(bytes, path, count);
                        return;
                    case 7402:
                        Bundle bundle2 = msg.getData();
                        if (bundle2 == null) {
                            Logger.error(strings[1], strings[2]);
                            return;
                        }
                        sessionId = bundle2.getString(strings[4]);
                        // Passes the long id, the session string and msg.obj together to complete.
                        RequestManager.getInstance().complete(msg.getData().getLong(strings[13]), sessionId, msg.obj);
                        return;
                    case 7403:
                        // For 7403 and 7404, msg.obj must be a Request; null and any other type
                        // each log their own warning and change nothing.
                        if (msg.obj != null) {
                            if (msg.obj instanceof Request) {
                                RequestManager.getInstance().add((Request) msg.obj);
                                return;
                            }
                            Logger.warn(strings[1], strings[5]);
                            return;
                        }
                        Logger.warn(strings[1], strings[3]);
                        return;
                    case 7404:
                        if (msg.obj != null) {
                            if (msg.obj instanceof Request) {
                                RequestManager.getInstance().remove((Request) msg.obj);
                                return;
                            }
                            Logger.warn(strings[1], strings[12]);
                            return;
                        }
                        Logger.warn(strings[1], strings[8]);
                        return;
                    default:
                        // Unknown codes are logged with the code appended and dropped; they are
                        // not forwarded.
                        Logger.warn(strings[1], new StringBuilder(strings[9]).append(msg.what).toString());
                        return;
                }
            }
            // Messages addressed to another target are handed over unchanged.
            MessageForwarder.init();
            // init is called before each forward, and only the bundle is passed on; what, arg2 and
            // obj stay behind.
            MessageForwarder.forward(this.owner.context, targetTo, bundle);
        } catch (Exception e2) {
        }
    }

}
