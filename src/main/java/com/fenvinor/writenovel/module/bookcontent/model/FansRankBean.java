/*
 * One fans-ranking entry; only head_pic_url is parsed.
 */
package com.fenvinor.writenovel.module.bookcontent.model;

public class FansRankBean {
    public String head_pic_url;
}
