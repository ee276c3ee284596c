package com.imread.corelibrary.db.record;

/**
 * Stand-in for the maker's read record: the novel and the chapter order last read.
 */
public class BookReadRecord {
    public String novelId;
    public int readOrder;
}
