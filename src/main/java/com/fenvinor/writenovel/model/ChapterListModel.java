/*
 * Paged chapter list response: data carries total, from, to and is_vip, with the chapters
 * themselves in data.data.
 */
package com.fenvinor.writenovel.model;

import com.yoka.baselib.model.BaseModel;

import java.util.ArrayList;

public class ChapterListModel extends BaseModel {

    public DataBeanX data;

    public static class DataBeanX {

        public int total;
        public int from;
        public int to;
        public int is_vip;

        public ArrayList<DataBean> data;

        public static class DataBean {

            public String id;
            public String name;
            public int length;
            public int order;
            public int price;
            public int free;
            public int recommended;
            public String published_at;
            /**
             * These three fields start at false, false and 1 when an entry is constructed, and
             * nothing in this class changes them.
             */
            public boolean isReadingNow = false;
            public boolean isReaded = false;
            public int chapter_type = 1;
        }
    }
}
