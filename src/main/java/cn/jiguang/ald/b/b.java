package cn.jiguang.ald.b;

import cn.jiguang.ald.remote.RemoteServiceStub;

/**
 * 推送服务 onBind 交出的 Binder（绑定方用 RemoteServiceStub.asInterface 取回）
 */
public abstract class b extends RemoteServiceStub {
}
