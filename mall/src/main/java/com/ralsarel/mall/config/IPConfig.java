/*
 * Picks server addresses by using the 1-based index code into three parallel arrays, and lets the
 * shop.server system property override the chosen entry.
 */
package com.ralsarel.mall.config;

/**
 * 描述：域名IP地址配置
 */
public class IPConfig {
    /**
     * Must stay between 1 and 3: code 3 selects the third element of each array, while 0 or 4
     * makes the getters throw ArrayIndexOutOfBoundsException.
     */
    public static int code = 3;

    private static String baeUrlList[] = {"https://test.shop.example", "http://192.168.11.105:8000/", "https://www.shop.example/"};

    private static String downLoadUrl[] = {"https://test.shop.example", "http://192.168.11.105:8000/", "https://apicdn.shop.example/"};
    private static String upLoadUrl[] = {"https://test.shop.example", "http://192.168.11.105:8000/", "https://www.shop.example/"};

    public static String versuibUrl = "http://app.version.shop.example";

    public static String AGREEMENTURL = "http://static.shop.example/agreement/agreement.html#?";

    /**
     * The system property "shop.server" (e.g. http://127.0.0.1:8080/) points all three at a local server.
     */
    public static String getBaseUrl() {
        return System.getProperty("shop.server", baeUrlList[code - 1]);
    }

    public static String getDownURL() {
        return System.getProperty("shop.server", downLoadUrl[code - 1]);
    }

    public static String getUpLoadUrl() {
        return System.getProperty("shop.server", upLoadUrl[code - 1]);
    }

}
