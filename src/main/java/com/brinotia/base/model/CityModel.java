package com.brinotia.base.model;

/**
 * One city of the city data: its area id, province and city name.
 */
public class CityModel {
    private final int areaId;
    private final String province;
    private final String city;

    public CityModel(int areaId, String province, String city) {
        this.areaId = areaId;
        this.province = province;
        this.city = city;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /**
     * Province and city, or the city alone where both are the same (北京市).
     */
    public String getFullAreaName() {
        return province.equals(city) ? city : province + city;
    }
}
