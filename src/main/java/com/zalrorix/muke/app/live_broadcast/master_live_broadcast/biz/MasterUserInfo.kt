/*
 * Holds a user's id, name and head image; equality and hashing use userId alone.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

data class MasterUserInfo(
    val userId: String,
    val userName: String?,
    val headImg: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MasterUserInfo

        // userName and headImg are ignored here, so a renamed user still equals their old entry in
        // sets and maps.
        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }
}
