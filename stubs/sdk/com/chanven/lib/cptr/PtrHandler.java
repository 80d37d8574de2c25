package com.chanven.lib.cptr;

/** Stand-in for CommonPullToRefresh's PtrHandler: the refresh callback. */
public interface PtrHandler {
    void onRefreshBegin(PtrFrameLayout frame);
}
