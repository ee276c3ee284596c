package com.fenvinor.writenovel.model.eventbus.book;

/**
 * Tells the reader's book menu the new bookshelf state: 1 on the shelf, 0 off it.
 */
public class RefreshBookShelfStatusForBookMenuWidgetNotify {
    public final int isStar;

    public RefreshBookShelfStatusForBookMenuWidgetNotify(int isStar) {
        this.isStar = isStar;
    }
}
