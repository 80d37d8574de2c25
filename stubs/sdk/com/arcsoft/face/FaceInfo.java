package com.arcsoft.face;

import android.graphics.Rect;

/** Stand-in for the ArcSoft face SDK's FaceInfo: one detected face, as its rectangle. */
public class FaceInfo {
    private final Rect rect;

    public FaceInfo(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }
}
