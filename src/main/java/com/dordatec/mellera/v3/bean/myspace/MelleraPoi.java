/*
 * Serializable holder for a name, an address and a category, with plain accessors. The fixed
 * serialVersionUID of 1 keeps the serialized identifier stable across class changes instead of
 * letting it be computed.
 */
package com.dordatec.mellera.v3.bean.myspace;

import java.io.Serializable;

public class MelleraPoi implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String address;
    private String category;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
