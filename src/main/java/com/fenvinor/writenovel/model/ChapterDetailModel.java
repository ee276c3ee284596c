/*
 * Response model for one chapter. data bundles the novel it belongs to, the chapter with its
 * content and options, and result_type, gold_amount and is_star alongside them. It has public
 * fields only and no logic.
 */
package com.fenvinor.writenovel.model;

import com.imread.reader.model.OptionsDataBean;
import com.imread.reader.model.TagsBean;
import com.yoka.baselib.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ChapterDetailModel extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public NovelBean novel;

        public ChapterBean chapter;
        public int result_type;
        public int gold_amount;
        public int  is_star; //是否收藏

        /**
         * A nested type of its own, separate from the module.bookcontent.model.NovelBean that
         * WriteFragment uses, despite the shared simple name.
         */
        public static class NovelBean {
            public String id;
            public String title;
            public String desc;
            public String author_name;
            public boolean sex;
            public String cover;
            public List<CategoriesBean> categories;
            public List<TagsBean> tags;
            public int length;
            public boolean is_end;
            public int chapter_count;
            public int user_auto_buy_chapter;
            public int adpay;
            public int flyleaf;

            public static class CategoriesBean {
                public int id;
                public String name;
                public String parent_id;
            }
        }

        public static class ChapterBean {
            public String id;
            public int chapter_type;
            public String name;
            public int price;
            /**
             * length is a String here, while NovelBean.length is an int.
             */
            public String length;
            public int order;
            public int audit_status;
            public int free;
            public int option_left_time;
            public ContentBean content;
            /**
             * Starts as an empty list, so it is non-null unless something replaces it.
             */
            public List<OptionsDataBean> options_data = new ArrayList<>();

            public static class ContentBean {
                public int id;
                public int chapter_id;
                public String content;
                public String digression;
                public String name;
                public String question;
            }
        }
    }
}
