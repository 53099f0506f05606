/*
 * Data of a coal pit page reply; rows is null if the reply leaves it out.
 */
package com.garrevio.transport.network.response;

import com.garrevio.transport.bean.CoalpitBean;

import java.util.List;

public class ApiCoalpitList {
    private List<CoalpitBean> rows;

    public List<CoalpitBean> getRows() {
        return rows;
    }
}
