/*
 * Holds one address entry as strings: name, mobile, province, city and district parts, a city
 * title, the street address, a default flag and map longitude and latitude. Only getters exist,
 * with no constructor or setters, so the private fields are filled by means that write them
 * directly, such as reflection.
 */
package com.talveno.mall.module.cart.bean;

import java.io.Serializable;

public class AddressListInfo implements Serializable {

    private String id;
    private String real_name;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String city_title;
    private String address;
    private String is_default;
    private String map_lng;
    private String map_lat;

    public String getId() {
        return id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity_title() {
        return city_title;
    }

    public String getAddress() {
        return address;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getMap_lng() {
        return map_lng;
    }

    public String getMap_lat() {
        return map_lat;
    }
}
