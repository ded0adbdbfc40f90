/*
 * Retrofit service with one GET to sts/getStsToken, resolved against the Retrofit base URL and
 * emitted as BaseModel<OSSModel>.
 */
package cn.welbenix.base.helpers;

import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.model.OSSModel;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ComApi {

    /**
     * 获取oss秘钥信息
     */
    @GET("sts/getStsToken")
    Observable<BaseModel<OSSModel>> getStsToken();
}
