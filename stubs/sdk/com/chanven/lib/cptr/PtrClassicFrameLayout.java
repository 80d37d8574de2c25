package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for CommonPullToRefresh's PtrClassicFrameLayout: a PtrFrameLayout (no header is drawn). */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
