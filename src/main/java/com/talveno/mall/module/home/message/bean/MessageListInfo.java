package com.talveno.mall.module.home.message.bean;

/**
 * A message in the notice or assets list.
 */
public class MessageListInfo {

    private String id;
    private String type_assist; // which screen opens: "11" message, "12" to "17" an order or after-sale
    private String yw_id; // id of the order
    private String order_no;
    private String title;
    private String add_time;

    public String getId() {
        return id;
    }

    public String getType_assist() {
        return type_assist;
    }

    public String getYw_id() {
        return yw_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }
}
