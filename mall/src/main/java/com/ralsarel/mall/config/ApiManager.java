/*
 * Wraps the Retrofit ApiService in static helpers. Each helper builds a JSON body, form map or
 * multipart parts and returns the service's Observable<String>. Where the helper or its istoken
 * flag calls for it, the helper adds the App.getToken() value as the Authorization header. One
 * OkHttpClient, with a 5 second connect timeout and basic logging, and one Retrofit instance are
 * built when the class is first used and shared by every call. Nothing is sent until the caller
 * subscribes to the returned Observable.
 */
package com.ralsarel.mall.config;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;

public class ApiManager {


    private static final int DEBUG = 0;

    private static final String DEVICE_TYPE = "1";

    /**
     * Declared before sOkHttpClient because static fields initialize in textual order and the
     * client takes this instance. Its level is set in the static block below, which still runs
     * before any helper can be called.
     */
    private static final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

    private static final OkHttpClient sOkHttpClient = new OkHttpClient.Builder().
            connectTimeout(5, TimeUnit.SECONDS).//连接超时时间
            addInterceptor(logging).
            build();

    /**
     * The base URL is read from IPConfig once, during class initialization, so later changes to
     * IPConfig.code or the shop.server property do not affect relative-path requests. The scalars
     * converter delivers String responses as plain text.
     */
    private static final Retrofit sRetrofit = new Retrofit.Builder()
            .baseUrl(IPConfig.getBaseUrl())
            .client(sOkHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    private static final ApiService sApiService = sRetrofit.create(ApiService.class);

    static {
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
    }


    /**
     * Sends the four text arguments plus devicetype as form parts, and the file as a part named by
     * the name argument. It posts to the absolute upload URL rather than the base URL.
     */
    public static Observable<String> uploadImage(
            String thumb,
            String size,
            String type,
            String name,
            File file) {

        Map<String, RequestBody> map = new HashMap<>();
        RequestBody b_thumb = RequestBody.create(MultipartBody.FORM, thumb);
        map.put("thumb", b_thumb);
        RequestBody b_size = RequestBody.create(MultipartBody.FORM, size);
        map.put("size", b_size);
        RequestBody b_type = RequestBody.create(MultipartBody.FORM, type);
        map.put("type", b_type);
        RequestBody b_name = RequestBody.create(MultipartBody.FORM, name);
        map.put("name", b_name);
        RequestBody b_devicetype = RequestBody.create(MultipartBody.FORM, DEVICE_TYPE);
        map.put("devicetype", b_devicetype);

        // The media type comes from the file name's ending, and the check is case sensitive:
        // photo.jpeg gives image/jpeg and icon.png gives image/png, while PHOTO.JPG throws
        // IllegalArgumentException before any request is built.
        String name_type = "";
        if (file.getName().endsWith("jpeg")) {
            name_type = "image/jpeg";
        } else if (file.getName().endsWith("jpg")) {
            name_type = "image/jpg";
        } else if (file.getName().endsWith("png")) {
            name_type = "image/png";
        } else {
            throw new IllegalArgumentException("错误的图片类型");
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse(name_type),
                file);

        MultipartBody.Part body = MultipartBody.Part
                .createFormData(name, file.getName(), requestBody);

        return sApiService.uploadFile(IPConfig.getUpLoadUrl(), map, body);
    }

    public static Observable<String> doRequest(String method, boolean istoken, final int type, String json) {
        String token = App.getToken();
        if (istoken) {
            // With a token, a null or empty json is replaced by a new JSONObject, so the body sent
            // is {}.
            if (TextUtils.isEmpty(json)) {
                JSONObject jsonOBJ = new JSONObject();
                return sApiService.doRequest(method,
                        App.getToken(),
                        RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonOBJ.toString())
                );
            } else
                return sApiService.doRequest(method,
                        App.getToken(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)
                );

        } else {
            return sApiService.doRequest(method, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json));
        }
    }

    /**
     * Sends params as URL-encoded form fields through the form overloads of ApiService.doRequest;
     * istoken only chooses whether the Authorization header is added.
     */
    public static Observable<String> doRequest(String method, boolean istoken, final int type, Map<String, String> params) {
        String token = App.getToken();

        if (istoken) {
            return sApiService.doRequest(method, App.getToken(), params);

        } else {
            return sApiService.doRequest(method, params);
        }
    }

    public static Observable<String> getWebData(String method, boolean istoken, final int type) {
        return sApiService.getWebData(method);
    }

    /**
     * The collieryId value is sent, with the token header, as the buyerCompanyId query of the
     * fixed supplierCoalQualityQueryByBuyer endpoint.
     */
    public static Observable<String> getAppData(String method, boolean istoken, final int type, String collieryId) {
        return sApiService.getAppData(App.getToken(), collieryId);
    }

    public static Observable<String> getVersion(String env, String type) {
        return sApiService.getVersion(env, type);
    }

    /**
     * Posts json to web/{method} with the token header, where doRequest targets app/.
     */
    public static Observable<String> doWebJsonRequest(String method, boolean istoken, final int type, String json) {
        return sApiService.doWebRequest(method, App.getToken(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json));
    }

    private static String getStrEntity(String method, boolean istoken, final int type, String... args) {

        HashMap<String, Object> map = new HashMap<>();

        return new Gson().toJson(map);
    }


}
