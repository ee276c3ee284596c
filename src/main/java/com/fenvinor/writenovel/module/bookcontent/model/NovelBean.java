package com.fenvinor.writenovel.module.bookcontent.model;

import com.fenvinor.writenovel.model.ChapterDetailModel;

import java.util.List;

/**
 * A work in an author's list. Its id is an int, unlike the String id of ChapterDetailModel's
 * nested NovelBean.
 */
public class NovelBean {
    public int id;
    public String title;
    public String cover;
    public int length;
    public int is_sign;
    public int can_delete;
    public List<ChapterDetailModel.DataBean.NovelBean.CategoriesBean> categories;
}
