/*
 * Adapts Retrofit's callback so subclasses implement only onSuccess for HTTP 2xx responses, while
 * transport and conversion failures show a toast with the exception message.
 */
package cn.welbenix.base.network;

import cn.welbenix.base.network.exception.ApiException;
import cn.welbenix.base.utils.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description:网络请求回调接口
 *
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, Response<T> response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A null or non-2xx response reaches no callback here; only isSuccessful responses get to
        // onSuccess.
        if (response != null && response.isSuccessful()) {
            onSuccess(call, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t instanceof ApiException) {
            UIUtils.showToast(t.getMessage());
        } else {
            UIUtils.showToast(t.getMessage());
        }
    }
}
