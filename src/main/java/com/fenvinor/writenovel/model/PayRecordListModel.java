/*
 * Paged response with the pay records in data.data and the paging info beside them.
 */
package com.fenvinor.writenovel.model;

import com.yoka.baselib.model.BaseModel;

import java.util.List;

public class PayRecordListModel extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public List<PayRecordBean> data;
        public int total_page;
        /**
         * page is a String while total_page is an int, so comparing the two needs a conversion.
         */
        public String page;

        public static class PayRecordBean {
            public String order_sn;
            public double order_amount;
            public int add_time;
            public int pay_time;
            public int status;
            public int gold_amount;
            public int type;
        }
    }

}
