/*
 * Wraps either an RxJava Action or a Consumer, chosen by which constructor is used, so callers can
 * trigger it through execute or accept. The member that was not supplied stays null, and its
 * method then does nothing.
 */
package cn.welbenix.base.command;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ReplyCommand<T> {
    private Action action;
    private Consumer<T> consumer;

    public ReplyCommand(Action action) {
        this.action = action;
    }

    public ReplyCommand(Consumer<T> consumer) {
        this.consumer = consumer;
    }

    /**
     * Both execute and accept are no-ops on a command built this way.
     */
    public ReplyCommand() {
    }

    /**
     * 执行无参数的方法
     */
    public void execute() throws Exception {
        if (action != null) {
            action.run();
        }
    }

    /**
     * 执行带参数的方法
     */
    public void accept(T parameter) throws Exception {
        if (consumer != null) {
            consumer.accept(parameter);
        }
    }
}
