/*
 * Keeps the session in static fields so any screen can reach it without a context. onCreate must
 * run before the other static methods, since prefs() reads the application instance it stores.
 * Token and user are written to the "user" preferences on every set and read back at start.
 * Company info and addresses live only in memory and vanish with the process. clearUserInfo wipes
 * memory and preferences alike.
 */
package com.ralsarel.mall.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralsarel.mall.bean.BeanAddress;
import com.ralsarel.mall.bean.BeanCompanyInfo;
import com.ralsarel.mall.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the login (token and user, kept in preferences across starts), the
 * company info last loaded and the user's delivery addresses.
 */
public class App extends Application {

    private static App app;
    private static String token;
    private static UserBean userBean;
    private static BeanCompanyInfo beanCompanyInfo;

    /** The user's delivery addresses, filled by MainActivity, AddressListActivity and GoodsInfoActivity. */
    public static List<BeanAddress> listAddress = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        token = prefs().getString("token", "");
        // The "{}" default parses to an empty UserBean when nothing was saved, so no later
        // preference read is needed.
        userBean = new Gson().fromJson(prefs().getString("user", "{}"), UserBean.class);
        beanCompanyInfo = null;
        listAddress.clear();
    }

    public static Context getContext() {
        return app;
    }

    private static SharedPreferences prefs() {
        return app.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        // setToken accepts null, and this check keeps callers from ever seeing it.
        return token == null ? "" : token;
    }

    public static void setToken(String token) {
        App.token = token;
        prefs().edit().putString("token", token).apply();
    }

    /** Never null: an empty user before login. */
    public static UserBean getUserBean() {
        if (userBean == null) {
            userBean = new UserBean();
        }
        return userBean;
    }

    public static void setUserBean(UserBean userBean) {
        App.userBean = userBean;
        // Serializes through getUserBean, so passing null stores and keeps an empty user instead
        // of null.
        prefs().edit().putString("user", new Gson().toJson(getUserBean())).apply();
    }

    /** Logs out: forgets the token, the user, the company and the addresses. */
    public static void clearUserInfo() {
        token = "";
        userBean = new UserBean();
        beanCompanyInfo = null;
        listAddress.clear();
        // Clearing the whole file drops both keys, so the next start reads an empty token and an
        // empty user.
        prefs().edit().clear().apply();
    }

    /** The company type of the user: 1 buyer, 2 seller (0 before login). */
    public static int getUserType() {
        return getUserBean().getCompanyType();
    }

    /** 1 when the user's company buys on credit. */
    public static int getIsCreit() {
        return getUserBean().getIsCredit();
    }

    /** Never null: an empty company until one is loaded. */
    public static BeanCompanyInfo getBeanCompanyInfo() {
        if (beanCompanyInfo == null) {
            beanCompanyInfo = new BeanCompanyInfo();
        }
        return beanCompanyInfo;
    }

    public static void setBeanCompanyInfo(BeanCompanyInfo beanCompanyInfo) {
        App.beanCompanyInfo = beanCompanyInfo;
    }
}
