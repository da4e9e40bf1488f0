/*
 * Stand-in for the push service's start-up call, ah.a(Context).a() (stubs/, not the real SDK):
 * there is no push server here, so it starts nothing and returns.
 */
package com.onesignal;

import android.content.Context;

public final class ah {
    private ah() {
    }

    public static ah a(Context context) {
        return new ah();
    }

    public void a() {
    }
}
