/*
 * Response model that holds a single gold_amount value under data.
 */
package com.fenvinor.writenovel.model;

import com.yoka.baselib.model.BaseModel;

public class UserAmountModel extends BaseModel {
    public DataBean data;

    public static class DataBean {

        public int gold_amount;
    }
}
