package com.calnenix.lijipao.model;

/**
 * Address with a contact name, phone, detail text and coordinates.
 */
public class Address extends BaseModel {

    public String name;

    public String phone;

    public String detail;

    public double lat;

    public double lng;

}
