/*
 * Lazily built singleton wrapping a two-thread scheduled executor for the core's background work,
 * both immediate and delayed.
 */
package cn.jiguang.ald.core.thread;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 推送核心的后台线程池
 */
public final class ThreadPool {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed pool to
     * threads that skip the lock.
     */
    private static volatile ThreadPool instance;
    private final ScheduledThreadPoolExecutor executor;

    private ThreadPool() {
        // Counter shared by the factory, so threads are named ald-pool-1, ald-pool-2 and so on.
        final AtomicInteger count = new AtomicInteger();
        executor = new ScheduledThreadPoolExecutor(2, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ald-pool-" + count.incrementAndGet());
                // Daemon threads don't keep the JVM alive on their own.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    // 延迟 delayMillis 毫秒后执行
    public void schedule(Runnable task, long delayMillis) {
        // Negative delays are clamped to zero, so a delay of -500 runs the task as soon as a
        // thread is free.
        executor.schedule(task, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
    }
}
