/*
 * Immutable item with an id, name and type, where equality and hashing compare all three.
 */
package com.zalrorix.muke.beans

data class SFItemBean(
    val id:Int,
    val name:String,
    val type:String,
) {

}
