// Stand-in for AMap's search SDK com.amap.api.services.core.AMapException: the result codes the
// searches report to their listeners, on success and when AMap's servers can't be reached.
package com.amap.api.services.core;

/**
 * Only two of AMap's many codes.
 */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1806;
}
