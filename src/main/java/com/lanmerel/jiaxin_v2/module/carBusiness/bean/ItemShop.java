/*
 * Serializable shop entry with an address, id, name, type and a list of ImagesShop images, exposed
 * only through getters.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemShop implements Serializable {
    private String address;

    private int id;

    /**
     * Because ItemShop is Serializable, each element of this list must be Serializable as well,
     * which ImagesShop is.
     */
    private ArrayList<ImagesShop> images;

    private String name;

    private int type;

    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }

    public ArrayList<ImagesShop> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
