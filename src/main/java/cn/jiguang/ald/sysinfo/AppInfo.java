/*
 * Plain mutable holder for one installed app's label, package and version.
 */
package cn.jiguang.ald.sysinfo;

/**
 * 已安装应用的一条信息
 */
public class AppInfo {
    public String label;
    public String packageName;
    public String versionName;
    public int versionCode;
}
