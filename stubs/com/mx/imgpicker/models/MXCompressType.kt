// Stand-in for the outside library com.mx.imgpicker (MXImagePicker), written for this project.
package com.mx.imgpicker.models

/** Whether picked images are compressed before they are returned. */
enum class MXCompressType {
    ON, OFF
}
