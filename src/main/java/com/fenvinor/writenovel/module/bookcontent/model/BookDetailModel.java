/*
 * The Gson shape of the novel detail answer: the novel itself, the caller's shelf flag and read
 * order, the newest chapter's name, and the fans ranking.
 */
package com.fenvinor.writenovel.module.bookcontent.model;

import com.imread.reader.model.TagsBean;
import com.yoka.baselib.model.BaseModel;

import java.util.List;

/**
 * A novel's detail page, with the caller's shelf state and read position.
 */
public class BookDetailModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public NovelBean novel;
        public int is_star;
        public int user_read_order;
        public NewestChapterBean newest_chapter;
        public List<FansRankBean> fans_rank;

        /**
         * A separate type from module.bookcontent.model.NovelBean. Here star_num, hot_num and
         * score arrive as strings, not numbers.
         */
        public static class NovelBean {
            public int id;
            public String title;
            public String desc;
            public String cover;
            public int author_id;
            public int user_id;
            public String author_name;
            public boolean is_end;
            public int length;
            public int type;
            public int chapter_count;
            public List<TagsBean> tags;
            public String star_num;
            public String hot_num;
            public String score;
        }

        public static class NewestChapterBean {
            public String name;
        }
    }
}
