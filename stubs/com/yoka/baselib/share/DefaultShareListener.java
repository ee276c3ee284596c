package com.yoka.baselib.share;

/**
 * Stand-in for the maker's share callback; the share stand-ins never call back.
 */
public class DefaultShareListener {
}
