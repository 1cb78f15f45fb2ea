/*
 * Holds the id and order number of a sign-up order; both stay null unless set by reflection.
 */
package com.talveno.mall.module.scenery.bean;

public class ActivitySignUpOrderInfo {

    private String id;
    private String order_no;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }
}
