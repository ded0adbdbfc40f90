/*
 * Holds a single boolean, read through isInstall and written through setInstall.
 */
package cn.welbenix.base.model;

public class JsBrideReturnModel {

    private boolean isInstall;

    public boolean isInstall() {
        return isInstall;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }
}
