/*
 * Result of adding or cancelling an order: a status (0 means success to CarBusinessHttp), an error
 * text and the new order id.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.http.response;

public class NewOrderResp {

    String error;
    int status;
    /**
     * An int field left unset reads as 0.
     */
    int orderID;

    public int getStatus() {
        return status;
    }

    public int getOrderID() {
        return orderID;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "NewOrderResp{" +
                "status=" + status +
                ", orderID=" + orderID +
                ", error='" + error + '\'' +
                '}';
    }
}
