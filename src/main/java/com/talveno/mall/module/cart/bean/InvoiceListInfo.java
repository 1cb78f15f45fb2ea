/*
 * Holds one invoice entry as strings: id, type, name, company name, org_code and ticket type, with
 * getters only. It is Serializable, and with only String fields an instance serializes whole.
 */
package com.talveno.mall.module.cart.bean;

import java.io.Serializable;

public class InvoiceListInfo implements Serializable {

    private String id;
    private String type;
    private String name;
    private String company_name;
    private String org_code;
    private String ticket_type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getOrg_code() {
        return org_code;
    }

    public String getTicket_type() {
        return ticket_type;
    }
}
