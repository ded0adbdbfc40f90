/*
 * Callbacks for loading, content, error and empty states, each optionally given a list of view
 * ids.
 */
package cn.welbenix.base.vm;

import java.util.List;

public interface OnLceCallback
{
    void onLoading();

    void onLoading(List<Integer> showIds);

    void onContent();

    void onContent(List<Integer> hideIds);

    void onError();

    void onError(List<Integer> hideIds);

    void onEmpty();

    void onEmpty(List<Integer> hideIds);

    boolean isLoading();
}
