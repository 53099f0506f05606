/*
 * Holds the freight list reply's data: the freight entries of one flow, requested by flowId
 * through FlowModel.flowFreightList.
 */
package com.garrevio.transport.network.response;

import com.garrevio.transport.bean.FlowFreightBean;

import java.util.List;

public class ApiFlowFreightList {
    private List<FlowFreightBean> freightList;

    public List<FlowFreightBean> getFreightList() {
        return freightList;
    }

    public void setFreightList(List<FlowFreightBean> freightList) {
        this.freightList = freightList;
    }
}
