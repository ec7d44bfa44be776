// Stand-in for the outside library com.mx.oblenex (MXVideo player), written for this project.
package com.mx.oblenex;

import android.content.Context;

/** Library-wide calls of the player (see MXVideoStd for what the stand-in does). */
public final class MXVideo {
    private static Context appContext;
    private static boolean debug;

    private MXVideo() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** Stops every player (state NORMAL). */
    public static void stopAll() {
        for (MXVideoStd player : MXVideoStd.allPlayers()) player.stopPlay();
    }

    /** Releases every player (state IDLE, source cleared). */
    public static void releaseAll() {
        for (MXVideoStd player : MXVideoStd.allPlayers()) player.release();
    }
}
