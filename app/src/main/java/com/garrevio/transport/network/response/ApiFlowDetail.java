/*
 * Gson-read data of one start region's detail; either list is null when the reply leaves it out.
 */
package com.garrevio.transport.network.response;

import com.garrevio.transport.bean.CoalpitBean;
import com.garrevio.transport.bean.StationBean;

import java.util.List;

/**
 * Start coal pits and destination stations of one start region.
 */
public class ApiFlowDetail {
    private List<CoalpitBean> startCoalpitList;
    private List<StationBean> stationList;

    public List<CoalpitBean> getStartCoalpitList() {
        return startCoalpitList;
    }

    public List<StationBean> getStationList() {
        return stationList;
    }
}
