// Stand-in for the Tencent IM SDK v1 (imsdk) SessionWrapper, written for this project.
package com.tencent.imsdk.session;

import android.content.Context;

public class SessionWrapper {
    /** Everything runs in one process, so this is always true. */
    public static boolean isMainProcess(Context context) {
        return true;
    }
}
