/*
 * Declares the Utils object, which currently has no members.
 */
package com.galvetec.player

object Utils {
}
