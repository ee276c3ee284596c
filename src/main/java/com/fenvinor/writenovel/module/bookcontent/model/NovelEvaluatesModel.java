/*
 * The Gson shape of the comments answer: a list of entries, each holding a nickname and a text.
 */
package com.fenvinor.writenovel.module.bookcontent.model;

import com.yoka.baselib.model.BaseModel;

import java.util.List;

/**
 * A novel's comments.
 */
public class NovelEvaluatesModel extends BaseModel {
    public List<DataBean> data;

    public static class DataBean {
        public String nickname;
        public String content;
    }
}
