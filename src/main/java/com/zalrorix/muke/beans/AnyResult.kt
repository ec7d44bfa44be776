/*
 * A result with an untyped payload, plus factories that build success or error results locally.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class AnyResult : BaseResult<Any>() {

    companion object {

        fun success(message:String):AnyResult{
            return AnyResult().also {
                // "0" is the only code that BaseResult.success() accepts, so these results report
                // true.
                it.returnCode = "0"
                it.returnMsg = message
            }
        }

        fun error(message:String):AnyResult{
            return AnyResult().also {
                it.returnCode = "-1"
                it.returnMsg = message
            }
        }
    }
}
