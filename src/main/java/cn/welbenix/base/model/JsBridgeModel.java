/*
 * Exposes one packageName field through a getter only; nothing in this class assigns it.
 */
package cn.welbenix.base.model;

/**
 * 网页经 jsBridge 传来的应用信息，例如 {"packageName":"com.tencent.mm"}
 */
public class JsBridgeModel {

    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}
