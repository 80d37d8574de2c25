package com.aspsine.swipetoloadlayout;

/** Stand-in for SwipeToLoadLayout's OnLoadMoreListener. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
