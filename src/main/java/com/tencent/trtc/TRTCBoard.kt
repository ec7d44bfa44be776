/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.tencent.trtc

class TRTCBoard
