package com.fenvinor.writenovel.module.bookcontent.model;

import com.yoka.baselib.model.BaseModel;

import java.util.List;

/**
 * One page of an author's works, with the total count.
 */
public class AuthorNovelListModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public NovelsBean novels;

        public static class NovelsBean {
            public int total;
            public List<NovelBean> data;
        }
    }
}
