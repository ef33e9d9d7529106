/*
 * Holds one delivery address split into region names and street, with isDefault marking the
 * default; Serializable, so it can be passed whole.
 */
package com.team.im.entity;

import java.io.Serializable;

/** A delivery address. */
public class AddressEntity implements Serializable {
    public String id;
    public boolean isDefault;
    public String name;
    public String mobile;
    public String provinceName;
    public String cityName;
    public String areaName;
    public String address;
}
