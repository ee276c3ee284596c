/*
 * Response model whose data holds one author's user and author profile fields plus novel and
 * length counts, with no logic.
 */
package com.fenvinor.writenovel.model;

import com.yoka.baselib.model.BaseModel;

public class AuthorInfoModel extends BaseModel {
    public DataBean data;

    public static class DataBean {

        public int user_id;
        public String headimgurl;
        public String nickname;
        public int author_id;
        public String author_name;
        public int author_novel_count;
        public int author_length_count;
        public int author_is_sign;
    }
}
