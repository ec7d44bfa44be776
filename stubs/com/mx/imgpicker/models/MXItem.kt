// Stand-in for the outside library com.mx.imgpicker (MXImagePicker), written for this project.
package com.mx.imgpicker.models

/** One media item: a file path, an http(s) URL or a content Uri string. */
data class MXItem(val path: String, val type: MXPickerType = MXPickerType.Image)
