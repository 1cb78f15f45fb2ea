/*
 * Holds an order id and order number; same shape as ActivitySignUpOrderInfo but a separate type.
 */
package com.talveno.mall.module.universal.bean;

public class HeartCardOrderInfo {

    private String id;
    private String order_no;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }
}
