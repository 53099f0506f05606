package com.garrevio.transport;

public class AppConfig {


    private static boolean usePreProductionUrl = false;

    private static boolean useProductionUrl = true;

    private static boolean useTestUrl = false;

    /**
     * Flags are checked in a fixed order: production wins over pre-production, and with neither
     * set the last URL is returned.
     */
    public static String getHost() {
        // the system property "shop.server" (e.g. http://127.0.0.1:8080/) points it at a local server
        if (System.getProperty("shop.server") != null) {
            return System.getProperty("shop.server") + "mobile/";
        }

        if(useProductionUrl){//生产
            return "https://api.shop.example/mobile/";
        }

        if(usePreProductionUrl){//预生产
            return "https://teststore.shop.example/mobile/";
        }

        if(useTestUrl){//测试
        }

        return "https://devstore.shop.example/mobile/";//测试
    }

}
