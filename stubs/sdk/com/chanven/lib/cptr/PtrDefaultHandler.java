package com.chanven.lib.cptr;

/** Stand-in for CommonPullToRefresh's PtrDefaultHandler: a PtrHandler the app completes with onRefreshBegin. */
public abstract class PtrDefaultHandler implements PtrHandler {
}
