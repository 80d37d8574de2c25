package com.intelligoo.sdk;

import android.os.Bundle;

/** Stand-in for the Intelligoo lock SDK's callbacks. */
public interface LibInterface {
    interface ManagerCallback {
        void setResult(int state, Bundle bundle);
    }
}
