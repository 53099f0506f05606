/*
 * Declares the Retrofit POST calls for shared lookups. Each sends its map as form fields to a path
 * relative to the Retrofit base URL. Each returns an Observable of the server's BaseResponse
 * envelope, which BaseModel.request subscribes to and unwraps.
 */
package com.garrevio.transport.network.request;

import com.garrevio.transport.network.response.ApiCoalpitList;
import com.garrevio.transport.network.response.ApiContacter;
import com.garrevio.transport.network.response.ApiRegionList;
import com.garrevio.transport.network.response.BaseResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CommonRequest {

    @FormUrlEncoded
    @POST("region/subRegionList")
    Observable<BaseResponse<ApiRegionList>> getRegionList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("coalpit/list")
    Observable<BaseResponse<ApiCoalpitList>> coalpitList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("map/contactInfo")
    Observable<BaseResponse<ApiContacter>> getContacter(@FieldMap Map<String,Object> map);
}
