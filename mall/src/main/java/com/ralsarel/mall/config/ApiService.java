/*
 * Declares the Retrofit endpoints that ApiManager calls. Each method maps either to a path
 * relative to the base URL, under app/ or web/ with the method name substituted, or to an absolute
 * URL passed with @Url. Each method returns an RxJava Observable that sends its request when
 * subscribed. Responses arrive as plain strings, except for the streamed download, which yields
 * the raw ResponseBody.
 */
package com.ralsarel.mall.config;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 描述：配置接口
 */
public interface ApiService<T> {

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("web/{method}")
    Observable<String> doWebRequest(@Path("method") String doMethod,
                                    @Header("Authorization") String scene,
                                    @Body RequestBody body);

    /**
     * The four doRequest overloads are picked by argument types: a Map gives a form-encoded body
     * with one field per entry, a RequestBody gives a JSON body, and a String before either adds
     * the Authorization header.
     */
    @FormUrlEncoded
    @POST("app/{method}")
    Observable<String> doRequest(@Path("method") String doMethod,
                                 @Header("Authorization") String scene,
                                 @FieldMap Map<String, String> json);

    @FormUrlEncoded
    @POST("app/{method}")
    Observable<String> doRequest(@Path("method") String doMethod,
                                @FieldMap Map<String, String> json);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("app/{method}")
    Observable<String> doRequest(@Path("method") String doMethod,
                                 @Header("Authorization") String scene,
                                 @Body RequestBody body);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("app/{url1}")
    Observable<String> doRequest(@Path("url1") String url1,
                                 @Body RequestBody body);

    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("web/{url1}")
    Observable<String> getWebData(@Path("url1") String url1
    );

    @GET("app/supplierCoalQualityQueryByBuyer")
    Observable<String> getAppData(@Header("Authorization") String scene,
                                  @Query("buyerCompanyId") String buyerCompanyId
    );

    @GET("app/version")
    Observable<String> getVersion(@Query("env") String env,
                                  @Query("type") String type
    );


    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);


    @Multipart
    @POST
    Observable<String> uploadFile(@Url String url, @PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

}
