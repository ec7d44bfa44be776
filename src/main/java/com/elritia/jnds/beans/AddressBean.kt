/*
 * Holds one node of an address tree read by Jackson. An id ending in 0000 is level 1, one ending
 * in 00 otherwise is level 2, and any other is level 3; shared id prefixes tie children to
 * parents.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class AddressBean {
    var id: String? = null
    var name: String? = null
    var childList = arrayListOf<AddressBean>()
    // Prefix of the id that identifies the given level
    fun getLevelId(level:Int):String?{
        return when(level){
            // Levels 1 and 2 need ids of at least 2 and 4 characters, or substring throws.
            1->this.id?.substring(0, 2)
            2->this.id?.substring(0, 4)
            else->this.id
        }
    }
    fun isLevel1():Boolean{
        return this.id?.endsWith("0000") ?: false
    }
    fun isLevel2():Boolean{
        return !(this.id?.endsWith("0000") ?: false) && (this.id?.endsWith("00") ?: false)
    }
    fun isLevel3():Boolean{
        return !(this.id?.endsWith("00") ?: false)
    }

    fun isChildOfV1(level1: AddressBean):Boolean{
        // For example, ids 110000 and 110105 share prefix 11, so this returns true; two null ids
        // also compare equal.
        return level1.getLevelId(1)==this.getLevelId(1)
    }

    fun isChildOfV2(level1: AddressBean):Boolean{
        return level1.getLevelId(2)==this.getLevelId(2)
    }
}
