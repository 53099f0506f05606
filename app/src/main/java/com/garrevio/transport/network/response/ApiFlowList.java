/*
 * Gson model of the start-region reply: a list of regions, each with its coordinates, counts,
 * lines to end areas and end cities. The map screen keeps FlowDetail and FlowListBean objects on
 * its markers, and TransportTest tells the two kinds of marker apart by that type.
 */
package com.garrevio.transport.network.response;

import java.util.List;

/**
 * Start regions (shown as flows on the map), each with its lines (flowList) and end cities.
 */
public class ApiFlowList {
    /**
     * Null, not empty, when the reply has no list field.
     */
    private List<FlowDetail> list;

    public List<FlowDetail> getList() {
        return list;
    }

    /**
     * The only setter in this model, so the list can be replaced after parsing.
     */
    public void setList(List<FlowDetail> list) {
        this.list = list;
    }

    public static class FlowDetail {
        private int id;
        private String name;
        private double lat;
        private double lng;
        /**
         * The counts are primitive ints and read as 0 when the reply leaves them out.
         */
        private int coalpitCount;
        private int lineCount;
        private int flowCount;
        /**
         * Both lists are null, not empty, when missing; CommonUtil.isEmpty treats both cases
         * alike.
         */
        private List<FlowListBean> flowList;
        private List<LatLngBean> cityList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public int getCoalpitCount() {
            return coalpitCount;
        }

        public int getLineCount() {
            return lineCount;
        }

        public int getFlowCount() {
            return flowCount;
        }

        public List<FlowListBean> getFlowList() {
            return flowList;
        }

        public List<LatLngBean> getCityList() {
            return cityList;
        }

        /**
         * A line from the start region to one end area.
         */
        public static class FlowListBean {
            private int id;
            private String name;
            private int relationLineCount;
            /**
             * End-area coordinates, 0.0 when absent, because they are primitives.
             */
            private double endAreaLat;
            private double endAreaLng;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getRelationLineCount() {
                return relationLineCount;
            }

            public double getEndAreaLat() {
                return endAreaLat;
            }

            public double getEndAreaLng() {
                return endAreaLng;
            }
        }

        /**
         * An end city, drawn at city level.
         */
        public static class LatLngBean {
            private double endCityLat;
            private double endCityLng;

            public double getEndCityLat() {
                return endCityLat;
            }

            public double getEndCityLng() {
                return endCityLng;
            }
        }
    }
}
