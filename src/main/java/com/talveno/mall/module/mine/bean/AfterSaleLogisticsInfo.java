/*
 * Holds the courier name, tracking number and tracking events of a return shipment, nested as
 * express_detail.data, with each event a time and text pair kept as strings.
 */
package com.talveno.mall.module.mine.bean;

import java.util.List;

/**
 * Courier and tracking records of an after-sale return shipment.
 */
public class AfterSaleLogisticsInfo {

    private String express_title;
    private String express_no;
    private ExpressDetailBean express_detail;

    public String getExpress_title() {
        return express_title;
    }

    public String getExpress_no() {
        return express_no;
    }

    public ExpressDetailBean getExpress_detail() {
        return express_detail;
    }

    public static class ExpressDetailBean {

        /**
         * Stays null, not empty, when the data key is absent, so check it before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String time;
            private String context;

            public String getTime() {
                return time;
            }

            public String getContext() {
                return context;
            }
        }
    }
}
