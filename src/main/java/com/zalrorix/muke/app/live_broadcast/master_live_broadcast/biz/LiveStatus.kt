/*
 * Enumerates the five states a live broadcast can be in.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

enum class LiveStatus {
    INIT,PREPARED,LIVING,ERROR,CLOSED
}
