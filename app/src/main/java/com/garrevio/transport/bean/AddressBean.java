/*
 * Fixed value holding a chosen province, city and optional area as code and name pairs, all set at
 * once through the constructor with no setters afterwards.
 */
package com.garrevio.transport.bean;

/**
 * A picked destination: province and city, with the area pair null when none was picked.
 */
public class AddressBean {
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;

    /**
     * Arguments come in code-then-name pairs, from the widest level down; pass null for both area
     * arguments when no area was chosen.
     */
    public AddressBean(String provinceCode, String provinceName, String cityCode, String cityName, String areaCode, String areaName) {
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.areaCode = areaCode;
        this.areaName = areaName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }
}
