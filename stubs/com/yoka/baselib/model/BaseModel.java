package com.yoka.baselib.model;

/**
 * Stand-in for the maker's base response: every answer carries a code (0 is success) and a message.
 */
public class BaseModel {
    public int code;
    public String msg;
}
