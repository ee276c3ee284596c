package com.fenvinor.writenovel.model.eventbus.book;

/**
 * The bookshelf state of the open novel changed elsewhere: 1 on the shelf, 0 off it.
 */
public class RefreshBookShelfStatusNotify {
    private final int isStar;

    public RefreshBookShelfStatusNotify(int isStar) {
        this.isStar = isStar;
    }

    public int getIsStar() {
        return isStar;
    }
}
