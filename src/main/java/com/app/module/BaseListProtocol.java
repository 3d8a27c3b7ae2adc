package com.app.module;

/**
 * Paging fields shared by the list responses: the page just returned, the page count and whether
 * it was the last page.
 */
public class BaseListProtocol extends BaseProtocol {
    private int currentPage;
    private int totalPage;
    private boolean lastPaged;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean isLastPaged() {
        return lastPaged;
    }
}
