package android.databinding;

import android.view.View;

/**
 * The app's side of the data-binding library: DataBindingUtil creates this class by name and asks
 * it for bindings, layout ids and BR names. The table itself is DataBinderMapperImpl's; this class
 * hands every question on to it.
 */
public class DataBinderMapper {
    public static final int TARGET_MIN_SDK = 16;

    private DataBinderMapper table;

    public DataBinderMapper() {
    }

    private DataBinderMapper table() {
        if (table == null) {
            table = new DataBinderMapperImpl();
        }
        return table;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return table().getDataBinder(bindingComponent, view, layoutId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return table().getDataBinder(bindingComponent, views, layoutId);
    }

    public int getLayoutId(String tag) {
        return table().getLayoutId(tag);
    }

    public String convertBrIdToString(int id) {
        return table().convertBrIdToString(id);
    }
}
