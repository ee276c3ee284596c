/*
 * The Gson shape of the recommendation answer; the novels sit two levels down, at data.data.
 */
package com.fenvinor.writenovel.module.bookcontent.model;

import com.yoka.baselib.model.BaseModel;

import java.util.List;

public class RecmdNovelModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public List<NovelModel> data;
    }
}
