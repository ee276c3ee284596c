package com.imread.reader.manager;

/**
 * Stand-in for the reading engine's state: the chapter order the reader is set to.
 */
public class ReaderManager {
    private static final ReaderManager INSTANCE = new ReaderManager();
    private int readOrder;

    public static ReaderManager getInstance() {
        return INSTANCE;
    }

    public void setReadOrder(int readOrder) {
        this.readOrder = readOrder;
    }
}
