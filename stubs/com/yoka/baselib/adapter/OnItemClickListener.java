package com.yoka.baselib.adapter;

/**
 * Stand-in for the maker's list item listener.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T data, int position);
}
