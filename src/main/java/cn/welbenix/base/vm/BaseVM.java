/*
 * Base view model with empty resume and pause lifecycle hooks.
 */
package cn.welbenix.base.vm;

/**
 * 描述：VM基类
 */
public class BaseVM
{

    public void onResume()
    {

    }

    public void onPause()
    {

    }
}
