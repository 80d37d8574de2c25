package com.chanven.lib.cptr.loadmore;

/** Stand-in for CommonPullToRefresh's OnLoadMoreListener. */
public interface OnLoadMoreListener {
    void loadMore();
}
