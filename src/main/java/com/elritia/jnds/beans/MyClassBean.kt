/*
 * Describes one class entry, the item type of PageMyClassBean pages. Each field stays null when
 * its JSON key is absent.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class MyClassBean {
    var className: String? = null
    var classCover: String? = null
    var classCode: String? = null
    var orgName: String? = null
    var startDay: String? = null
    var roomCode: String? = null
}
