// Stand-in for OnListBinding from the fork of bindingcollectionadapter2 the app was built against;
// the published 2.2.0 (on Maven Central, used here) lacks it. An item that implements it is handed
// its row binding each time the row is bound (cn.welbenix.base.vm.LoggingRecyclerViewAdapter
// does that call).
package me.tatarka.bindingcollectionadapter2;

import android.databinding.ViewDataBinding;

public interface OnListBinding<T extends ViewDataBinding> {

    void setBinding(T binding);
}
