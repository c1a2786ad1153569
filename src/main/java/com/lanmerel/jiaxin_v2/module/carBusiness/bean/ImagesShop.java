/*
 * Serializable image entry with an id, an image string and a type code, exposed read-only;
 * ItemShop keeps a list of these.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.bean;

import java.io.Serializable;

public class ImagesShop implements Serializable {
    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    private int id;

    private String img;

    private int type;
}
