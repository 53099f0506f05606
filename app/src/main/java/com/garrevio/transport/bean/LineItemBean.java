/*
 * Line list row filled by Gson from a page's rows; every field is read-only after parsing.
 */
package com.garrevio.transport.bean;

/**
 * One row of the line list: start and end with their short names, and the drivers on it.
 */
public class LineItemBean {
    private String startAddress;
    private String fkCollieryName;
    private String endAddress;
    private String endShortName;
    /**
     * A primitive int, so a reply without this field gives 0 rather than null.
     */
    private int totalDriverCount;

    public String getStartAddress() {
        return startAddress;
    }

    public String getFkCollieryName() {
        return fkCollieryName;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getEndShortName() {
        return endShortName;
    }

    public int getTotalDriverCount() {
        return totalDriverCount;
    }
}
