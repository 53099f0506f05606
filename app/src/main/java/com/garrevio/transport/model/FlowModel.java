/*
 * Builds the form fields for the route and freight requests and passes each service call to
 * request. Most methods copy their arguments into the map one to one, while freight and lineList
 * choose from their arguments which keys to send.
 */
package com.garrevio.transport.model;

import com.garrevio.transport.bean.AddressBean;
import com.garrevio.transport.bean.StationBean;
import com.garrevio.transport.network.RspCallback;
import com.garrevio.transport.network.request.FlowRequest;

import java.util.HashMap;
import java.util.Map;

public class FlowModel extends BaseModel<FlowRequest> {

    public void flowList(RspCallback callback) {
        request(loader.flowList(), callback);
    }

    public void flowFreightList(int flowId, RspCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("flowId", flowId);
        request(loader.flowFreightList(map), callback);
    }

    public void flowDetail(int startRegionId, RspCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("startRegionId", startRegionId);
        request(loader.flowDetail(map), callback);
    }

    /**
     * Station coordinates win over an address when both are given; with neither, only collieryId
     * is sent. For an address without an area name, the target is province plus city with the city
     * code: province "P" and city "C" send targetAddress "PC". With an area name it appends the
     * area and sends the area code.
     */
    public void freight(String collieryId, StationBean stationBean, AddressBean addressBean, RspCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("collieryId", collieryId);
        if (stationBean!=null) {
            map.put("targetLng",stationBean.getLng());
            map.put("targetLat",stationBean.getLat());
            map.put("targetAreaCode",stationBean.getCityCode());
        }else if (addressBean!=null){
            if (addressBean.getAreaName()!=null){
                map.put("targetAddress",addressBean.getProvinceName()+addressBean.getCityName()+addressBean.getAreaName());
                map.put("targetAreaCode", addressBean.getAreaCode());
            }else {
                map.put("targetAddress",addressBean.getProvinceName()+addressBean.getCityName());
                map.put("targetAreaCode", addressBean.getCityCode());
            }
        }
        request(loader.freight(map), callback);
    }

    public void requestCar(String startPoint, String endPoint, String mobile, int useCount, RspCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // The mobile travels under the key concatorMobile.
        map.put("concatorMobile", mobile);
        map.put("startPoint", startPoint);
        map.put("endPoint", endPoint);
        map.put("useCount", useCount);
        request(loader.requestCar(map), callback);
    }

    public void lineList(int id, boolean isStartRegion, int page, int rows, RspCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        // The id is sent as startRegionId or as flowId, never both, so one method serves lists by
        // start region and lists by flow.
        if (isStartRegion){
            map.put("startRegionId", id);
        }else {
            map.put("flowId", id);
        }
        request(loader.lineList(map), callback);
    }
}
