/*
 * Holds one shipping address as plain fields with getters and setters. The province, city, area
 * and detail parts are stored separately, not joined. It implements Serializable so a whole
 * address can be passed as one object, and that works because every field is an int or a String.
 */
package com.lordedor.mxegg.model;

import java.io.Serializable;

/**
 * 收货地址bean
 */
public class AddressBean implements Serializable {
    /**
     * An int, so an unset id reads 0.
     */
    private int id;                     //地址id
    private String name;                //收货人
    private String tel;                 //联系电话
    private String province;            //省
    private String city;                //市
    private String area;                //区
    private String address;             //详细地址
    /**
     * Only 1 marks the default address. Any other value means not default, including the 0 that an
     * unset int keeps.
     */
    private int status;                 //1=默认地址

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
