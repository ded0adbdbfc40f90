/*
 * Checks the paging counters of LceVM, how its loading, empty and content states are passed on to
 * a page callback, and that ListVM.setBinding calls onBind. PagingVM overrides the request hook to
 * record the current page at each call instead of fetching anything, so the order of requests can
 * be compared afterwards.
 */
package cn.welbenix.base.vm;

import android.databinding.ViewDataBinding;

import cn.welbenix.base.model.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paging and state of LceVM, and the binding hook of ListVM.
 */
@RunWith(RobolectricTestRunner.class)
public class LceVMTest {

    /** Records the page each request asks for; requestVideoList is requestData's other name. */
    private static class PagingVM extends LceVM {
        /**
         * Pages in the order they were requested, each read from currentPage at the moment of the
         * call.
         */
        final List<Integer> requested = new ArrayList<>();

        @Override
        protected void requestVideoList() {
            requested.add(currentPage);
        }
    }

    @Test
    public void loadMoreMovesOnAndRefreshStartsOver() {
        PagingVM vm = new PagingVM();
        // initData starts at page 1 and marks it as the first page; the list checked at the end
        // shows it records no request through this hook.
        vm.initData();
        assertEquals(1, vm.currentPage);
        assertTrue(vm.isFirstPage);

        // Each load-more raises both counters by one, 1 to 2 to 3, and requests that page; null is
        // passed for the argument.
        vm.onLoadMore(null);
        vm.onLoadMore(null);
        assertEquals(3, vm.currentPage);
        assertEquals(3, vm.pageNum);
        assertFalse(vm.isFirstPage);

        // Refresh resets both counters to 1 and requests page 1, giving the recorded order 2, 3,
        // 1.
        vm.onRefresh(null);
        assertEquals(1, vm.currentPage);
        assertEquals(1, vm.pageNum);
        assertTrue(vm.isFirstPage);
        assertEquals(Arrays.asList(2, 3, 1), vm.requested);
    }

    @Test
    public void stateGoesToThePageCallback() {
        final List<String> calls = new ArrayList<>();
        PagingVM vm = new PagingVM();
        vm.setLceCallback(new OnLceCallback() {
            public void onLoading() { calls.add("loading"); }
            public void onLoading(List<Integer> showIds) { calls.add("loading" + showIds); }
            public void onContent() { calls.add("content"); }
            public void onContent(List<Integer> hideIds) { calls.add("content" + hideIds); }
            public void onError() { calls.add("error"); }
            public void onError(List<Integer> hideIds) { calls.add("error" + hideIds); }
            public void onEmpty() { calls.add("empty"); }
            public void onEmpty(List<Integer> hideIds) { calls.add("empty" + hideIds); }
            // The VM's own isLoading is what the test asserts, not this callback's, which always
            // answers false.
            public boolean isLoading() { return false; }
        });

        vm.onLoading();
        assertTrue(vm.isLoading());
        // The call with a list reaches the callback's list variant, recorded as empty[7], and sets
        // the state to EMPTY.
        vm.onEmpty(Collections.singletonList(7));
        assertEquals(State.EMPTY, vm.getState());
        vm.onContent();
        assertFalse(vm.isLoading());
        // onLoading and onContent without arguments reach the callback's no-argument variants.
        assertEquals(Arrays.asList("loading", "empty[7]", "content"), calls);
    }

    @Test
    public void setBindingReachesOnBind() {
        final int[] calls = new int[1];
        ListVM<ViewDataBinding> item = new ListVM<ViewDataBinding>() {
            @Override
            public void onBind(ViewDataBinding binding) {
                calls[0]++;
            }
        };
        // null is enough, since this onBind only counts calls and never touches the binding.
        item.setBinding(null);
        assertEquals(1, calls[0]);
    }
}
