package com.fenvinor.writenovel.module.bookcontent.model;

import com.yoka.baselib.model.BaseModel;

/**
 * The answer to adding a novel to the bookshelf: code and msg only.
 */
public class BookShelfStarModel extends BaseModel {
}
