/*
 * Keeps one process-wide list of IProvider objects and finds one by interface type. initProviders
 * must run first. It asks ClassUtils for class names under the providers package and creates each
 * with its no-argument constructor. For each IGenProvider it calls init and appends everything
 * getProviders returns. getProvider then scans the list in order and returns the first match, or
 * null.
 */
package com.zenretec.api;

import android.content.Context;

import com.zenretec.api.interfaces.IGenProvider;
import com.zenretec.api.interfaces.IProvider;
import com.zenretec.api.utils.ClassUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ProviderHandler {
    /**
     * Filled only by initProviders and never cleared, so a second call appends the same providers
     * again.
     */
    private static List<IProvider> providers;

    static {
        providers = new ArrayList<>();
    }

    public static void initProviders(Context context){
        try {
            Set<String> providerNames = ClassUtils.getClassNames(context,"com.zenretec.api" + "." + "providers");
            for (String providerName : providerNames) {
                // Any failure here or in init ends the whole scan, and providers added before it
                // stay in the list.
                Class<?> aClass = Class.forName(providerName);
                Object instance = aClass.newInstance();
                if (instance instanceof IGenProvider) {
                    IGenProvider base = (IGenProvider) instance;
                    base.init();
                    providers.addAll(base.getProviders());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T extends IProvider> T getProvider(Class<T> providerClass) {

        if (providers != null && providers.size()>0) {
            for (Iterator it = providers.iterator(); it.hasNext();) {
                Object next = it.next();
                if (next instanceof IProvider){
                    IProvider provider = (IProvider) next;

                    // getInterfaces lists only interfaces declared on the concrete class itself,
                    // not ones inherited from a superclass.
                    Class<?>[] interfaces = provider.getClass().getInterfaces();
                    if (interfaces != null && interfaces.length >0 ) {
                        for (Class mItemClass : interfaces) {
                            if (providerClass.isAssignableFrom(mItemClass)) {
                                // 判定此 Class 对象所表示的类或接口与指定的 Class 参数所表示的类或接口是否相同，
                                // 或是否是其超类或超接口
                                return (T) provider;
                            }
                        }
                    }
                }
            }
        }
        // Also reached when initProviders has not run or found nothing.
        return null;
    }
}
