package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class CaptchaInfo : Serializable {
    // Base64 images of the puzzle canvas and its sliding block
    var canvasSrc: String? = null
    var blockSrc: String? = null
    var canvasWidth: Int = 0
    var canvasHeight: Int = 0
    var blockWidth: Int = 0
    var blockHeight: Int = 0
    var blockY: Int = 0
}
