/*
 * Sends the shared lookup requests: sub-regions under a parent code, a paged and name-filtered
 * coal pit list, and the contact info. Each builds a form map from its arguments and passes the
 * service call to request.
 */
package com.garrevio.transport.model;

import com.garrevio.transport.network.RspCallback;
import com.garrevio.transport.network.request.CommonRequest;

import java.util.HashMap;
import java.util.Map;

public class CommonModel extends BaseModel<CommonRequest> {

    public void getRegionList(String parentCode, RspCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("parentCode", parentCode);
        request(loader.getRegionList(map), callback);
    }

    public void coalpitList(int page, int rows, String name, RspCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        map.put("name", name);
        request(loader.coalpitList(map), callback);
    }

    /**
     * Sends no fields; the map stays empty.
     */
    public void getContacter(RspCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        request(loader.getContacter( map), callback);
    }
}
