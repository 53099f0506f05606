/*
 * Data of a line page reply; rows is null if the reply leaves it out.
 */
package com.garrevio.transport.network.response;

import com.garrevio.transport.bean.LineItemBean;

import java.util.List;

public class ApiLineList {
    private List<LineItemBean> rows;

    public List<LineItemBean> getRows() {
        return rows;
    }
}
