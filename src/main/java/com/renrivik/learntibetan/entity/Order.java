/*
 * An order reply read by Gson; order_id is read through getOrderId.
 */
package com.renrivik.learntibetan.entity;

public class Order {
    private String order_id;
    private String status;

    public String getOrderId() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }
}
