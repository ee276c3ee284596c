package com.imread.reader.model;

/**
 * Stand-in for the reading engine's tag.
 */
public class TagsBean {
    public int id;
    public String name;
}
