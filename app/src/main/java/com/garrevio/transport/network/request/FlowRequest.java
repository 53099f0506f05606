/*
 * Declares the Retrofit POST calls for start regions, flows, stations, freight, car requests and
 * route pages. Each returns an Observable of the BaseResponse envelope that BaseModel.request
 * unwraps, and the typed data inside is what the caller's callback receives.
 */
package com.garrevio.transport.network.request;

import com.garrevio.transport.bean.FlowFreightBean;
import com.garrevio.transport.network.response.ApiFlowDetail;
import com.garrevio.transport.network.response.ApiFlowFreightList;
import com.garrevio.transport.network.response.ApiFlowList;
import com.garrevio.transport.network.response.ApiLineList;
import com.garrevio.transport.network.response.BaseResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface FlowRequest {

    /**
     * Takes no fields, so it is not form-encoded.
     */
    @POST("map/startRegionList")
    Observable<BaseResponse<ApiFlowList>> flowList();

    @FormUrlEncoded
    @POST("map/flowFreightList")
    Observable<BaseResponse<ApiFlowFreightList>> flowFreightList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("map/stationList")
    Observable<BaseResponse<ApiFlowDetail>> flowDetail(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("map/freight")
    Observable<BaseResponse<FlowFreightBean>> freight(@FieldMap Map<String, Object> map);

    /**
     * The reply's data is read as Object, since the caller only needs to know whether the request
     * succeeded or failed.
     */
    @FormUrlEncoded
    @POST("map/feedBack")
    Observable<BaseResponse<Object>> requestCar(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("map/linePageList")
    Observable<BaseResponse<ApiLineList>> lineList(@FieldMap Map<String, Object> map);
}
