/*
 * Response model that nests one feedback entry, with its content and return fields, two levels
 * down at data.feedback.
 */
package com.fenvinor.writenovel.model;

import com.yoka.baselib.model.BaseModel;

public class FeedbackDetailModel extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public FeedbackBean feedback;

        public static class FeedbackBean{

            public int id;
            public String content;
            public String return_time;
            public String return_content;
        }
    }
}
