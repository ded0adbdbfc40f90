/*
 * Binder base for the push service that registers itself under a fixed descriptor, so asInterface
 * can hand back the same object to a caller in the same process and wrap any other binder in a
 * proxy that exposes only that binder.
 */
package cn.jiguang.ald.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 推送服务交给绑定方的 Binder；同进程绑定时直接拿到服务端对象，跨进程时包一层代理
 */
public abstract class RemoteServiceStub extends Binder implements IInterface {
    private static final String DESCRIPTOR = "cn.jiguang.ald.remote.RemoteService";

    public RemoteServiceStub() {
        // Registering under the descriptor is what lets queryLocalInterface find this object in
        // the same process.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static IInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local != null) {
            return local;
        }
        return new Proxy(binder);
    }

    private static final class Proxy implements IInterface {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
