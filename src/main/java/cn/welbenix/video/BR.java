package cn.welbenix.video;

/**
 * DATA BINDING RESOURCE ID 静态变量
 */
public class BR {

    /**
     * Ids used by data binding. Changing a value breaks bindings that refer to it.
     */
    public static final int BINDING_ID = 1;
    public static final int ALL = 0;

}
