/*
 * Plain holder of public share fields: type, title, description, icon, link, a show flag and a
 * data URL.
 */
package cn.welbenix.base.model;

public class JsBridgeShareModel {

    public String type;
    public String title;
    public String desc;
    public String icon;
    public String link;
    public boolean showShare;
    public String dataUrl;

}
