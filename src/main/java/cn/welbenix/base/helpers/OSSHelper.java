/*
 * Uploads local files to an OSS bucket with temporary STS credentials. Each factory call builds a
 * new helper whose client is fixed to the keys and token in the given OSSModel, so fresh
 * credentials need a new instance. uploadFile builds a dated, random object key, puts the file
 * under it in BUCKET, and returns the key.
 */
package cn.welbenix.base.helpers;

import android.content.Context;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.model.OSSModel;
import cn.welbenix.base.network.HttpConstant;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 用 STS 临时凭证把本地文件上传到 OSS；uploadFile 同步执行，须在子线程调用
 */
public class OSSHelper {

    /**
     * OSS 地址和存储空间：取服务地址和启动设置 video.server.bucket
     */
    private static final String ENDPOINT = HttpConstant.SERVER_URL;
    /**
     * Read once when the class loads; falls back to "video-bucket" when the property is not set.
     */
    private static final String BUCKET = System.getProperty("video.server.bucket", "video-bucket");

    /**
     * Built in the constructor with the STS provider and used by every upload on this instance.
     */
    private final OSS oss;

    private OSSHelper(OSSModel model) {
        Context context = BaseConfig.getAppContext();
        OSSCredentialProvider provider = new OSSStsTokenCredentialProvider(model.getAccessKeyId(),
                model.getAccessKeySecret(), model.getSecurityToken());
        // An IP endpoint gets no bucket in its URL: the bucket goes in the Host header, BUCKET.host:port.
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setIpWithHeader(BUCKET + "." + URI.create(ENDPOINT).getAuthority());
        oss = new OSSClient(context, ENDPOINT, provider, configuration);
    }

    /**
     * Nothing is cached; each call creates a separate client.
     */
    public static OSSHelper getInstance(OSSModel model) {
        return new OSSHelper(model);
    }

    public static OSSHelper create(OSSModel model) {
        return getInstance(model);
    }

    public static OSSHelper newInstance(OSSModel model) {
        return getInstance(model);
    }

    /**
     * 上传文件，返回对象 key，例如 image/20190101/1f0e...c3.jpg
     */
    public String uploadFile(String filePath) throws ClientException, ServiceException {
        // The date uses the device clock and default time zone; Locale.US keeps the digits ASCII.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        int dot = filePath.lastIndexOf('.');
        // The extension is taken only when the last dot comes after the last slash:
        // "/sdcard/pic.jpg" gives ".jpg", while "/sdcard/a.b/photo" gives "" because that dot
        // belongs to a directory.
        String suffix = dot >= 0 && dot > filePath.lastIndexOf('/') ? filePath.substring(dot) : "";
        // Removing the four dashes leaves 32 hex characters, so keys on the same day differ only
        // by that random part.
        String objectKey = "image/" + day + "/" + UUID.randomUUID().toString().replace("-", "") + suffix;
        // Client and service errors propagate to the caller, so a key is returned only after the
        // put succeeds.
        oss.putObject(new PutObjectRequest(BUCKET, objectKey, filePath));
        return objectKey;
    }
}
