/*
 * Shared buffer sizes, charset and timeout constants for HTTP tasks; as an abstract Runnable,
 * subclasses such as HttpFileUtil supply run and execute on an executor.
 */
package com.welbenix.videoformation.utils.download;

/**
 * Common feature for all http requests.
 */
public abstract class HttpCommon implements Runnable {
    protected static final int BUFFER_SIZE = 8192;
    protected static final int SMALL_BUFFER_SIZE = 2048;
    protected String charset = "UTF-8";
    public static final int SHORT_TIMEOUT_MS = 8000;
    public static final int MEDIUM_TIMEOUT_MS = 10000;
    public static final int RETRY_TIMEOUT_MS = 10000;
    public static final int DOWNLOAD_TIMEOUT_MS = 30000;
    public static final int CONNECT_TIMEOUT_MS = 30000;
}
