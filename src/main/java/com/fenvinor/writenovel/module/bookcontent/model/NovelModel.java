/*
 * The Gson shape of one recommended novel: its id, title and cover.
 */
package com.fenvinor.writenovel.module.bookcontent.model;

/**
 * A recommended novel.
 */
public class NovelModel {
    public int novel_id;
    public String title;
    public String cover;
}
