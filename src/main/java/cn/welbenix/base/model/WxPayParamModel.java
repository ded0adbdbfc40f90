/*
 * Wraps one WxPayModel in param. The no-argument constructor leaves it null, and the other
 * constructor and the setter replace it.
 */
package cn.welbenix.base.model;

public class WxPayParamModel {

    private WxPayModel param;

    public WxPayParamModel() {
    }


    public WxPayParamModel(WxPayModel param) {
        this.param = param;
    }

    public WxPayModel getParam() {
        return param;
    }

    public void setParam(WxPayModel param) {
        this.param = param;
    }
}
