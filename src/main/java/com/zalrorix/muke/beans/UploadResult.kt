package com.zalrorix.muke.beans

import java.io.Serializable

/**
 * An uploaded file: its address and size.
 */
class UploadResult : Serializable {
    var filePath: String? = null
    var fileSize: Long = 0
}
