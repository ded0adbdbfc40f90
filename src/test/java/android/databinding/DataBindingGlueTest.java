/*
 * Inflates the item layout through DataBindingUtil and checks that the generated binding class
 * comes back, that its views are found, and that the root maps back to the same binding. It then
 * binds a view model built from a filled model, flushes the pending bindings and searches the view
 * tree for the nick and the create time. It also checks that the mapper turns the binding's BR id
 * into the name viewModel.
 */
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welbenix.video.databinding.ItemMyFansBinding;
import cn.welbenix.video.model.homepage.MyFansModel;
import cn.welbenix.video.vm.list.homepage.MyFansListVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** R, the written layouts, the mapper and a first-commit binding meet through DataBindingUtil. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingGlueTest {

    /**
     * Depth-first search of the view tree: true as soon as any TextView, the given view included,
     * shows exactly this text.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void inflatedBindingFindsItsViewsAndShowsItsModel() {
        ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                com.qiuhuo.video.R.layout.item_my_fans, null, false);
        assertTrue(inflated instanceof ItemMyFansBinding);
        ItemMyFansBinding binding = (ItemMyFansBinding) inflated;
        assertNotNull(binding.avatar);
        assertNotNull(binding.ivAction);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));

        MyFansModel model = new MyFansModel();
        model.setUserId("7");
        model.setNick("小明");
        model.setCreateTime("2026-12-01");
        binding.setViewModel(new MyFansListVM(model, 5));
        // Bindings are applied lazily on a later frame; executing them now puts the text in the
        // views before the search below.
        binding.executePendingBindings();
        assertTrue(showsText(binding.getRoot(), "小明"));
        assertTrue(showsText(binding.getRoot(), "2026-12-01"));
        assertEquals("viewModel", new DataBinderMapper().convertBrIdToString(cn.welbenix.video.BR.BINDING_ID));
    }
}
