/*
 * Gson model of one region level reply: a code and a name for each sub-region.
 */
package com.garrevio.transport.network.response;

import java.util.List;

/**
 * The sub-regions of one region code ("00" for the country).
 */
public class ApiRegionList {
    /**
     * Null, not empty, when the reply has no such field.
     */
    private List<Region> subRegionList;

    public List<Region> getSubRegionList() {
        return subRegionList;
    }

    public static class Region {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
