package cn.welbenix.base.utils.other;

import android.content.Context;

import cn.welbenix.base.model.OtherInitModel;
import cn.welbenix.base.utils.L;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * 第三方服务初始化：按调试开关取神策的上报地址
 */
public class CommonApplicationUtils {

    public static void init(Context context, OtherInitModel model) {
        String serverUrl = L.isDebug ? model.getSensors_debug_url() : model.getSensors_release_url();
        SensorsDataAPI.sharedInstance(context.getApplicationContext(), serverUrl);
    }
}
